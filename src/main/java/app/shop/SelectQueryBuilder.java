package app.shop;

import java.util.ArrayList;
import java.util.ListIterator;

public final class SelectQueryBuilder<T> {

    public final ArrayList<DaoQuery> conditions;
    private final ArrayList<Object> args;
    private final QueryableTable<T, ?> tableSource;
    private final String tableName;

    public static <T> SelectQueryBuilder<T> of(QueryableTable<T, ?> daoTable) {
        return new SelectQueryBuilder<T>(daoTable);
    }

    private SelectQueryBuilder(QueryableTable<T, ?> tableSource) {
        this(tableSource, "T");
    }

    private SelectQueryBuilder(QueryableTable<T, ?> tableSource, String tableName) {
        this.tableSource = tableSource;
        this.tableName = tableName;
        args = new ArrayList<Object>();
        conditions = new ArrayList<DaoQuery>();
    }

    public final Query<T> build() {
        StatementInfo statementInfo = this.tableSource.getStatements();
        if (statementInfo.sql == null) {
            statementInfo.sql = FbUserPreferences.buildStatement(statementInfo.columns, "T", statementInfo.options);
        }

        String sb = statementInfo.sql;
        StringBuilder builder = new StringBuilder(sb);
        appendWhere(builder, this.tableName);
        String newsql = builder.toString();
        return Query.create(this.tableSource, newsql, args.toArray(), -1, -1);
    }

    private void appendWhere(StringBuilder builder, String tableName) {
        this.args.clear();
        if (!this.conditions.isEmpty()) {
            builder.append(" WHERE ");
            DaoQuery queryQ;
            for (ListIterator<DaoQuery> i = this.conditions.listIterator(); i.hasNext(); queryQ.addArgs(this.args)) {
                if (i.hasPrevious()) {
                    builder.append(" AND ");
                }

                queryQ = i.next();
                queryQ.appendTo(builder, tableName);
            }
        }
    }
}
