/*
 * Loads the user's order list once per call and exposes it read-only through orders().
 */
package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.user.OrderListData
import com.garnolio.fj.data.repository.UserRepository

/** The user's orders. */
class OrderViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val orderList = MutableLiveData<List<OrderListData>>()

    fun orders(): LiveData<List<OrderListData>> = orderList

    fun loadOrders() = launch {
        // Each call replaces the whole list, and a failed call leaves the previous list in place.
        orderList.value = repository.orderList()
    }
}
