/*
 * Builds a greenDAO Query that selects all columns of a DAO's table, aliased T, with the caller's
 * WhereConditions joined by AND; callers fill conditions directly before calling build.
 */
package app.shop;

import java.util.ArrayList;
import java.util.ListIterator;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

public final class SelectQueryBuilder<T> {

    public final ArrayList<WhereCondition> conditions;
    private final ArrayList<Object> args;
    private final AbstractDao<T, ?> tableSource;
    private final String tableName;

    public static <T> SelectQueryBuilder<T> of(AbstractDao<T, ?> daoTable) {
        return new SelectQueryBuilder<T>(daoTable);
    }

    private SelectQueryBuilder(AbstractDao<T, ?> tableSource) {
        // The alias is always "T", matching the alias that build passes to buildSelect.
        this(tableSource, "T");
    }

    private SelectQueryBuilder(AbstractDao<T, ?> tableSource, String tableName) {
        this.tableSource = tableSource;
        this.tableName = tableName;
        args = new ArrayList<Object>();
        conditions = new ArrayList<WhereCondition>();
    }

    public final Query<T> build() {
        String sb = FbUserPreferences.buildSelect(this.tableSource.getTablename(), "T", this.tableSource.getAllColumns());
        StringBuilder builder = new StringBuilder(sb);
        appendWhere(builder, this.tableName);
        String newsql = builder.toString();
        return Query.internalCreate(this.tableSource, newsql, args.toArray());
    }

    private void appendWhere(StringBuilder builder, String tableName) {
        // Cleared first so a repeated build does not carry the previous call's bind values.
        this.args.clear();
        if (!this.conditions.isEmpty()) {
            builder.append(" WHERE ");
            WhereCondition queryQ;
            // appendValuesTo runs in the loop update, after each condition's SQL, so the bind
            // values line up with the placeholders. hasPrevious is false only before the first
            // next, so two conditions give "WHERE c1 AND c2".
            for (ListIterator<WhereCondition> i = this.conditions.listIterator(); i.hasNext(); queryQ.appendValuesTo(this.args)) {
                if (i.hasPrevious()) {
                    builder.append(" AND ");
                }

                queryQ = i.next();
                queryQ.appendTo(builder, tableName);
            }
        }
    }
}
