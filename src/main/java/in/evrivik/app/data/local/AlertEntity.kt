/*
 * One alerts row keyed by id; createdAt takes the clock at construction and triggeredAt stays null
 * until set.
 */
package `in`.evrivik.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "alerts")
data class AlertEntity(
    @PrimaryKey val id: String,
    val symbol: String,
    val fullName: String,
    val targetPrice: Double,
    val direction: String,
    val status: String,
    val createdAt: Long = System.currentTimeMillis(),
    val triggeredAt: Long? = null
)
