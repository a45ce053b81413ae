package com.selterel.basedomain.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause built from column conditions, whose values go to the statement as parameters. */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        // Null join, because the first condition has nothing before it.
        return new WhereBuilder().append(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append("OR", column, op, value);
    }

    /** Adds a ready-made condition, joined with AND to what is there. */
    public WhereBuilder expr(String expr) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        // The parentheses keep an OR inside the expression from binding with the conditions around
        // it.
        sql.append('(').append(expr).append(')');
        return this;
    }

    private WhereBuilder append(String join, String column, String op, Object value) {
        if (sql.length() > 0 && join != null) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append('"').append(column).append("\" ");
        // A null value can't be bound. "=" becomes IS NULL and every other op becomes IS NOT NULL,
        // and no parameter is added.
        if (value == null) {
            sql.append("=".equals(op) ? "IS NULL" : "IS NOT NULL");
        } else {
            sql.append(op).append(" ?");
            // Booleans are bound as 1 or 0. args stay in the same order as the ? marks.
            args.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
        }
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return getSql();
    }
}
