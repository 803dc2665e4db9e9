/*
 * A Runnable given to the delete-stock request. When run it reads the manager's delMyStockViewData
 * result as a JsonResponse, and it skips a null task or a null response.
 */
package com.raldalin.xcaimi.stock.mystock;

import com.raldalin.xcaimi.data.JsonResponse;

class DelStockCallback
implements Runnable
{
final MyStockManager manager;

DelStockCallback( MyStockManager sqm )
{
    manager = sqm;
}


@Override
public void run()
{
    if (manager.delMyStockViewData != null) {       
        JsonResponse response = (JsonResponse) manager.delMyStockViewData.getResult();
        if (response != null) {
            response.getErrorNo();
        }
    }
	}
}
