/*
 * A Runnable given to the add-stock request. When run it reads the manager's addMyStockViewData
 * result as a JsonResponse, and it skips a null task or a null response.
 */
package com.raldalin.xcaimi.stock.mystock;

import com.raldalin.xcaimi.data.JsonResponse;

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
        JsonResponse response = (JsonResponse) manager.addMyStockViewData.getResult();
        if (response != null) {
            response.getErrorNo();
        }
    }
	}
}
