/*
 * Each delegated property is one SharedPreferences entry. The runtime type of the default picks
 * the typed getter, and the type of the written value picks the typed putter. A write is applied
 * at once unless PreferenceBatch has a batch open; in that case it waits in one shared editor per
 * preferences file until endBatch.
 */
package app.ui.callbacks

import android.content.Context
import android.content.SharedPreferences
import app.core.AdManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 基于SharedPreferences的属性委托：键为属性名，[default]的类型决定存取方式
 * （Int、Long、Float、String、Boolean、MutableSet<String>）
 * @param default 未存储时的默认值
 * @param name SharedPreferences文件名，为空时使用应用默认文件
 */
class Preference<T> @JvmOverloads constructor(
    private val default: T,
    private val name: String? = null
) : ReadWriteProperty<Any?, T> {

    /** Java中省略[name]时的调用形式，[mask]只标记省略了哪些参数 */
    constructor(default: T, name: String?, mask: Int) : this(default, name)

    private val prefs: SharedPreferences
        get() {
            val context = AdManager.getAppContext()
            // Looked up on every access, not cached; with name null, the file is the package name
            // followed by _preferences.
            return context.getSharedPreferences(name ?: context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getValue(property)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = setValue(property, value)

    fun get(property: KProperty<*>): T = getValue(property)

    fun set(property: KProperty<*>, value: T) = setValue(property, value)

    @Suppress("UNCHECKED_CAST")
    fun getValue(property: KProperty<*>): T {
        val key = property.name
        // The branch follows default, not what is stored: Preference(0L) reads with getLong, and a
        // key stored as another type makes SharedPreferences throw ClassCastException.
        return when (default) {
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            is String -> prefs.getString(key, default)
            // 返回副本：getStringSet返回的集合不可修改
            is Set<*> -> prefs.getStringSet(key, null)?.toMutableSet() ?: default
            else -> throw IllegalArgumentException("不支持的类型：$default")
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setValue(property: KProperty<*>, value: T) {
        val key = property.name
        val editor = PreferenceBatch.editorOf(prefs) ?: prefs.edit()
        // A null value matches no branch and throws IllegalArgumentException, so a nullable String
        // entry cannot be set to null here.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException("不支持的类型：$value")
        }
        // 批量写入时由PreferenceBatch.endBatch统一提交
        if (!PreferenceBatch.isBatching) editor.apply()
    }
}

/**
 * 批量写入：beginBatch与endBatch之间的Preference写入在endBatch时一次提交
 */
object PreferenceBatch {
    private var editors: MutableMap<SharedPreferences, SharedPreferences.Editor>? = null

    val isBatching: Boolean get() = editors != null

    internal fun editorOf(prefs: SharedPreferences): SharedPreferences.Editor? =
        editors?.getOrPut(prefs) { prefs.edit() }

    @JvmStatic
    fun beginBatch() {
        // A second beginBatch keeps the open map, so batches do not nest: the first endBatch
        // applies everything.
        if (editors == null) editors = LinkedHashMap()
    }

    @JvmStatic
    fun endBatch() {
        val batch = editors ?: return
        // Reset before applying, so isBatching is already false while the collected editors are
        // applied in first-write order.
        editors = null
        batch.values.forEach { it.apply() }
    }
}
