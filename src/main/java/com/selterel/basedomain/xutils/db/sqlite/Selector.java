package com.selterel.basedomain.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A query on one entity class: condition, order and paging. */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private final List<String> orders = new ArrayList<>();
    /**
     * -1 means no limit. getClauses writes LIMIT only when limit >= 0 or offset > 0.
     */
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        this.where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        // With no condition yet, and/or starts the clause instead of joining to it.
        if (where == null) {
            return where(column, op, value);
        }
        where.and(column, op, value);
        return this;
    }

    public Selector or(String column, String op, Object value) {
        if (where == null) {
            return where(column, op, value);
        }
        where.or(column, op, value);
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        // The column is double-quoted as an identifier, so orderBy("time", true) adds "time" DESC.
        orders.add('"' + column + '"' + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    /** The clauses after the table name: WHERE, ORDER BY and LIMIT. */
    public String getClauses() {
        StringBuilder sb = new StringBuilder();
        // An empty builder from WhereBuilder.b() adds no WHERE at all.
        if (where != null && where.getSql().length() > 0) {
            sb.append(" WHERE ").append(where.getSql());
        }
        if (!orders.isEmpty()) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orders.size(); i++) {
                sb.append(i == 0 ? "" : ", ").append(orders.get(i));
            }
        }
        // SQLite takes OFFSET only after a LIMIT, and it reads a negative limit as no limit. So
        // offset(20) alone gives " LIMIT -1 OFFSET 20".
        if (limit >= 0 || offset > 0) {
            sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }
}
