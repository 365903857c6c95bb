/*
 * Declares the Room access to produits: inserts, deletes by chemin or of all rows, and an
 * observable read of every row.
 */
package com.evtenix.bimmasr.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProductDao {

    /**
     * IGNORE skips a row whose id already exists instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addProduct(product: Products)

    /**
     * chemin is not the key, so every row with that value is removed.
     */
    @Query("DELETE from produits where chemin = :chemin")
    suspend fun deleteProduct(chemin: String)

    @Query("DELETE from produits")
    suspend fun deleteAll()

    @Query("Select * from produits")
    fun getProduct(): LiveData<List<Products>>
}
