/*
 * Groups item strings under one category, with a numeric weight.
 */
package com.belbevia.wwd.manager

data class TodoRecommend(
    val category: String,
    val weight: Double,
    val items: List<String>
)
