/*
 * Mutable row of the `history` table, read and written by HistoryDaoImpl. Every field has a boxed
 * or object type, so a NULL column maps to null, and toString prints all five fields in a fixed
 * order for logging.
 */
package app.database;

import java.util.Date;

public final class HistoryEntity {
    public Integer actionType;
    public Integer contentType;
    public Date createTime;
    public Long id;

    public String sourceContent;

    public String toString() {
        StringBuilder q = new StringBuilder("HistoryEntity(id=");
        q.append(this.id);
        q.append(", createTime=");
        q.append(this.createTime);
        q.append(", actionType=");
        q.append(this.actionType);
        q.append(", contentType=");
        q.append(this.contentType);
        q.append(", sourceContent=");
        q.append((Object) this.sourceContent);
        q.append(')');
        return q.toString();
    }
}
