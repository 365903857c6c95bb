/*
 * Gives the UI lifecycle-aware access to stored products: init wires database, DAO and repository
 * once, products mirrors the table, and each write method starts a coroutine and returns at once.
 */
package com.evtenix.bimmasr.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductViewModel(application: Application) : AndroidViewModel(application) {
    val repository: ProductRepository
    val products: LiveData<List<Products>>

    init {
        val productDB = AppDatabase.getDatabase(application, viewModelScope)
        val productDao = productDB.productDao()
        repository = ProductRepository(productDao)
        // Room re-emits this LiveData after the table changes, so observers see writes
        // asynchronously, not on return.
        products = repository.getProducts
    }

    fun addProduct(products: Products) {
        // viewModelScope cancels unfinished writes when the ViewModel is cleared; Dispatchers.IO
        // keeps database work off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            repository.addProduct(products)
        }
    }

    fun addProduct(chemin: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.addProduct(chemin)
        }
    }

    fun deleteProduct(chemin: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteProduct(chemin)
        }
    }

    fun deleteAll() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteAll()
        }
    }
}
