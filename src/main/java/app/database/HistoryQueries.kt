/*
 * Every query and write goes through the DAO from AppDatabaseHolder. The two page loaders differ
 * only in the action number they pass, and contentTypeOf turns a stored type number back into its
 * ContentType singleton.
 */
package app.database

import app.qrcode.type.ContentType
import java.util.Date

/**
 * The history table as the screens use it: entries are written by the scan (action 0) and make
 * (action 1) result screens and read back a page at a time, newest first.
 */
object HistoryQueries {
    /**
     * Both loaders pass this page length on every DAO page request.
     */
    private const val PAGE_SIZE = 20

    /** One page of scan history starting at [offset]. */
    fun loadPage(offset: Int = 0): List<HistoryEntity> =
        AppDatabaseHolder.getHistoryDao().getHistoryPage(0, offset, PAGE_SIZE)

    /** One page of make history starting at [offset]. */
    fun loadPageOfType(offset: Int = 0): List<HistoryEntity> =
        AppDatabaseHolder.getHistoryDao().getHistoryPage(1, offset, PAGE_SIZE)

    /** Writes one entry; the same content written again replaces the older row. */
    fun insertHistory(action: Int, content: String, type: Int) {
        AppDatabaseHolder.getHistoryDao().insert(HistoryEntity().apply {
            createTime = Date()
            actionType = action
            contentType = type
            sourceContent = content
        })
    }

    /** The content type stored under [type] (ContentType.getTypeId); unknown ids read as text. */
    fun contentTypeOf(type: Int): ContentType = when (type) {
        // Example: id 3 gives UrlType, while id 0 or 7 reaches else and gives TextType.
        1 -> ContentType.EmailType.INSTANCE
        2 -> ContentType.PhoneType.INSTANCE
        3 -> ContentType.UrlType.INSTANCE
        4 -> ContentType.ProductType.INSTANCE
        5 -> ContentType.WifiType.INSTANCE
        6 -> ContentType.ContactType.INSTANCE
        else -> ContentType.TextType.INSTANCE
    }
}
