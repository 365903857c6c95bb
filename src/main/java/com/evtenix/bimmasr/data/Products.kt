/*
 * Room entity for one produits row: a generated integer id plus a chemin string.
 */
package com.evtenix.bimmasr.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "produits")
data class Products(
    @PrimaryKey( autoGenerate = true)
    var id:Int,
    var chemin : String
)
