/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * which entity DbUtils.findAll reads, in what order and how many rows from which offset. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private final List<String> orderBy = new ArrayList<String>();
	private int limit = -1;
	private int offset = 0;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** desc true sorts the column descending, false ascending. */
	public Selector orderBy(String columnName, boolean desc) {
		orderBy.add("\"" + columnName.replace("\"", "\"\"") + "\"" + (desc ? " DESC" : " ASC"));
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

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The ORDER BY / LIMIT / OFFSET part of the query, empty when none was asked for. */
	public String getClauses() {
		StringBuilder sb = new StringBuilder();
		if (!orderBy.isEmpty()) {
			sb.append(" ORDER BY ");
			for (int i = 0; i < orderBy.size(); i++) {
				sb.append(i > 0 ? ", " : "").append(orderBy.get(i));
			}
		}
		if (limit >= 0 || offset > 0) {
			sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
		}
		return sb.toString();
	}
}
