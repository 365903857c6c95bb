package com.evtenix.bimmasr.data

import androidx.lifecycle.LiveData

class ProductRepository(private val productDao: ProductDao) {

    val getProducts: LiveData<List<Products>> = productDao.getProduct()

    suspend fun addProduct(products: Products) {
        productDao.addProduct(products)
    }

    /**
     * Always uses id 0, so once a row with id 0 exists, later calls insert nothing.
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
