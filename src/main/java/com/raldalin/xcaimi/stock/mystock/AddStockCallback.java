package com.raldalin.xcaimi.stock.mystock;

import com.raldalin.xcaimi.data.JsonResponse;

/**
 * Runs when the add request completes. A null task or null result is skipped.
 */
class AddStockCallback
implements Runnable
{
final MyStockManager manager;

AddStockCallback( MyStockManager sqm )
{
    manager = sqm;
}


@Override
public void run()
{
    if (manager.addMyStockViewData != null) {       
        JsonResponse finalResult2 = (JsonResponse) manager.addMyStockViewData.getResult();
        if (finalResult2 != null) {
            finalResult2.getErrorNo();
        }
    }
	}
}
