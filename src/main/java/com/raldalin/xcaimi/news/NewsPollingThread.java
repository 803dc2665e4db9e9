/*
 * Background loop for NewsLoader. While running is 1, it fetches news and sends message 5 to the
 * loader's handler. It then sleeps 60 s, or 5 s if the list is null.
 */
package com.raldalin.xcaimi.news;

class NewsPollingThread extends Thread {
	public volatile int running = 1;
    final NewsLoader loader;

    NewsPollingThread(NewsLoader loader) {
    	this.loader = loader;
    }

    public void run() {
        do {
            try {
                if (running == 1) {
                	loader.fetchNews(loader.stockCode, loader.type, loader.market);
	                // running is checked again because fetchNews can block long enough for the
	                // loader to stop this thread.
	                if (running == 1 && loader.list != null) {
	                	loader.handler.sendEmptyMessage(5);
	                }
                }

                if (loader.list != null) {
	                Thread.sleep(60000L);
	            } else {
	            	Thread.sleep(5000L);
	            }
            } catch (InterruptedException e) {
            	e.printStackTrace();
            }
            
        } while (!Thread.currentThread().isInterrupted() && running == 1);
    }
}
