/*
 * Stand-in for the xUtils 2 library, which no registry serves: a query on one entity's table,
 * Selector.from(type).where(column, operator, value); DbUtils runs it with the value as an SQL
 * parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Selector<T> {

	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

	private final Class<T> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> whereArgs = new ArrayList<String>();

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	/** Adds a condition, joined to earlier ones with AND. A null value
	 * compares with IS NULL (=) or IS NOT NULL (!=, <>). */
	public Selector<T> where(String columnName, String operator, Object value) {
		String op = operator.trim().toUpperCase();
		if (!OPERATORS.contains(op)) {
			throw new IllegalArgumentException("unsupported operator: " + operator);
		}
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('"').append(columnName).append('"');
		if (value == null) {
			if (op.equals("=")) {
				where.append(" IS NULL");
			} else if (op.equals("!=") || op.equals("<>")) {
				where.append(" IS NOT NULL");
			} else {
				throw new IllegalArgumentException("null value with operator " + operator);
			}
		} else {
			where.append(' ').append(op).append(" ?");
			whereArgs.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
		}
		return this;
	}

	public Class<T> getEntityType() {
		return entityType;
	}

	/** The WHERE clause without the keyword, "" when there is no condition. */
	public String getWhereClause() {
		return where.toString();
	}

	public List<String> getWhereArgs() {
		return Collections.unmodifiableList(whereArgs);
	}
}
