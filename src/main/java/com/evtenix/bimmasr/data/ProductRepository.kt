package com.evtenix.bimmasr.data

import androidx.lifecycle.LiveData

class ProductRepository(private val productDao: ProductDao) {

    val getProducts: LiveData<List<Products>> = productDao.getProduct()

    suspend fun addProduct(products: Products) {
        productDao.addProduct(products)
    }

    /**
     * Id 0 lets Room generate the key, so each call stores a new row.
     */
    suspend fun addProduct(chemin: String) {
        val products: Products = Products(0,chemin)
        productDao.addProduct(products)
    }

    suspend fun deleteProduct(chemin: String) {
        productDao.deleteProduct(chemin)
    }

    suspend fun deleteAll() {
        productDao.deleteAll()
    }
}
