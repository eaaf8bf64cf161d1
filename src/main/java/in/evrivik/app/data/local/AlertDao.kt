/*
 * Stores price alerts in the alerts table: getAllAlerts streams all rows newest first and re-emits
 * on every change, while the suspend calls read or write once.
 */
package `in`.evrivik.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AlertDao {
    @Query("SELECT * FROM alerts ORDER BY createdAt DESC")
    fun getAllAlerts(): Flow<List<AlertEntity>>

    @Query("SELECT * FROM alerts WHERE status = 'ACTIVE'")
    suspend fun getMonitoringAlerts(): List<AlertEntity>

    @Query("SELECT COUNT(*) FROM alerts")
    suspend fun count(): Int

    /**
     * REPLACE swaps out any row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(alert: AlertEntity)

    @Query("UPDATE alerts SET status = :status, triggeredAt = :triggeredAt WHERE id = :id")
    suspend fun updateStatus(id: String, status: String, triggeredAt: Long?)

    @Query("DELETE FROM alerts WHERE id = :id")
    suspend fun delete(id: String)

    /**
     * Sets the alert back to ACTIVE and clears triggeredAt, so getMonitoringAlerts returns it
     * again.
     */
    @Query("UPDATE alerts SET status = 'ACTIVE', triggeredAt = NULL WHERE id = :id")
    suspend fun restore(id: String)
}
