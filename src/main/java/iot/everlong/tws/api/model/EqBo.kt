/*
 * Room entity for table custom_eqs, keyed by name, with an optional Balance stored through
 * DefaultConverters and two flags. A name may end with EQ_SPLIT_CHARACTER and a number: userId
 * reads that number, and the display name drops it. The copy helpers rebuild the balance with a
 * serialize and deserialize round trip, so a copy never shares a balance object with its source.
 */
package iot.everlong.tws.api.model

import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import java.io.Serializable

@Entity(tableName = "custom_eqs")
@TypeConverters(DefaultConverters::class)
data class EqBo(
    @PrimaryKey
    var name: String,
    var balance: Balance? = null,
    var checked: Boolean = false,
    var isRecommend: Boolean = false
) :
    Serializable {

    /**
     * Example: "Rock#_eqSplitCharacter_#12" gives 12, while a name whose last part is not a number
     * gives -1.
     */
    val userId: Int
        get() = name.split(EQ_SPLIT_CHARACTER).lastOrNull()?.toIntOrNull() ?: -1

    companion object {
        const val EQ_SPLIT_CHARACTER = "#_eqSplitCharacter_#"

        fun EqBo?.copyEq(name: String): EqBo {
            // A null receiver yields a fresh entry that has only the given name and default
            // values.
            val eq = this ?: return EqBo(name)
            return EqBo(name).apply {
                balance = DefaultConverters().toSerializable(DefaultConverters().toByteArray(eq.balance))
                // A copy never carries over the checked state of the default entry.
                checked = if (eq.isDefault()) {
                    false
                } else {
                    eq.checked
                }
                isRecommend = eq.isRecommend
            }
        }

        fun EqBo.copyEq2(): EqBo {
            return EqBo(name).apply {
                balance = DefaultConverters().toSerializable(DefaultConverters().toByteArray(this@copyEq2.balance))
                checked = this@copyEq2.checked
                isRecommend = this@copyEq2.isRecommend
            }
        }
    }

    /**
     * Recommended entries show the part of the name before the separator, then the tag in the
     * given colour at 10dp.
     */
    fun getDisplayName(onlineEqTag: String, color: Int): CharSequence {
        return if (isRecommend) {
            var realName = name.split(EQ_SPLIT_CHARACTER).getOrNull(0) ?: name
            return SpannableStringBuilder().appendSpan(realName).appendSpan(
                onlineEqTag,
                ForegroundColorSpan(color), AbsoluteSizeSpan(10, true)
            )
        } else name
    }

    fun isDefault(): Boolean {
        return name == "默认" || name == "Default"
    }
}
