/*
 * Holds a private shared-preferences store for personal Facebook data and a set of static helpers.
 * The helpers build SQL text by appending comma- or AND-separated column lists, quoted values and
 * "?" bind placeholders to a StringBuilder. The build methods chain these helpers into INSERT,
 * SELECT, DELETE and UPDATE strings.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;

public class FbUserPreferences {
	public SharedPreferences prefs;

	public FbUserPreferences(Context context) {
		prefs = context.getSharedPreferences("FacebookPersonalData", 0);
	}
	
	/**
	 * With this constructor prefs stays null until a caller assigns it.
	 */
	public FbUserPreferences() {
	}
	
	/**
	 * Each column gets the alias and single quotes, joined by commas: alias "t" and {"a","b"} give
	 * t.'a',t.'b'. An empty array appends nothing.
	 */
	public static StringBuilder appendQualifiedColumns(StringBuilder sb, String alias, String[] columns) {
	    int len = columns.length;
	    for (int i = 0; i < len; ++i) {
	      String column = columns[i];
	      sb.append(alias).append(".'").append(column).append('\'');
	      if (i < len - 1) {
	        sb.append(',');
	      }
	    }
	    return sb;
	  }
	
	/**
	 * Wraps each value in single quotes with no escaping: {"x","y"} gives 'x','y'.
	 */
	public static StringBuilder appendQuotedValues(StringBuilder sb, String[] values) {
	    int len = values.length;
	    for (int i = 0; i < len; i++) {
	      sb.append('\'').append(values[i]).append('\'');
	      if (i < len - 1) {
	        sb.append(',');
	      }
	    }
	    return sb;
	  }
	
	/**
	 * Count 3 gives ?,?,? and no trailing comma; zero or a negative count appends nothing.
	 */
	public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
	    for (int i = 0; i < count; i++) {
	      if (i < count - 1) {
	        sb.append("?,");
	      } else {
	        sb.append('?');
	      }
	    }
	    return sb;
	  }
	
	/**
	 * Builds a SET list: {"a","b"} gives 'a'=?,'b'=?, so bind values must follow column order.
	 */
	public static StringBuilder appendAssignments(StringBuilder sb, String[] columns) {
	    for (int i = 0; i < columns.length; i++) {
	      String column = columns[i];
	      sb.append('\'').append(column).append('\'');
	      sb.append("=?");
	      if (i < columns.length - 1) {
	        sb.append(',');
	      }
	    }
	    return sb;
	  }

	public static StringBuilder appendQualifiedAssignments(StringBuilder sb, String alias, String[] columns) {
	    for (int i = 0; i < columns.length; i++) {
	      String column = columns[i];
	      sb.append(alias).append(".'").append(column).append('\'');
	      sb.append("=?");
	      if (i < columns.length - 1) {
	        sb.append(',');
	      }
	    }
	    return sb;
	  }
	
	/**
	 * Like the assignment list but joined with AND: alias "t" and {"a","b"} give t.'a'=? AND
	 * t.'b'=?.
	 */
	private static StringBuilder appendQualifiedConditions(StringBuilder sb, String alias, String[] columns) {
	    for (int i = 0; i < columns.length; i++) {
	      sb.append(alias).append(".'").append(columns[i]).append('\'').append("=?");
	      if (i < columns.length - 1) {
	        sb.append(" AND ");
	      }
	    }
	    return sb;
	  }

	/**
	 * The result starts with tableName followed directly by columnList and then " (", so the
	 * caller's two strings decide the statement's opening text.
	 */
	public static String buildInsert(String tableName, String columnList, String[] columns) {
	    StringBuilder sb = new StringBuilder(tableName);

	    // Append columns.
	    sb.append(columnList).append(" (");
	    appendQuotedValues(sb, columns);
	    sb.append(") VALUES (");
	    // Now the bind placeholders: (?,?,?)
	    appendPlaceholders(sb, columns.length);
	    sb.append(')');
	    return sb.toString();
	  }
	
	public static String buildSelect(String tableName, String alias, String[] columns) {
	    StringBuilder sb = new StringBuilder("SELECT ");
	    // Build column list, prefixed with the table alias.
	    if (alias != null && alias.length() >= 0) {
	      appendQualifiedColumns(sb, alias, columns).append(" FROM ");
	    } else {
	      throw new SqlDataException("Table alias required");
	    }
	    // Append the table.
	    sb.append(tableName).append(' ').append(alias).append(' ');

	    return sb.toString();
	  }
	
	public static String buildDelete(String tableName, String[] whereClause) {
	    StringBuilder sb = new StringBuilder("DELETE FROM ");
	    // Append the table.
	    sb.append(tableName);
	    // With a null or empty where array no WHERE is added, giving an unconditioned DELETE over
	    // the whole table.
	    if (whereClause != null && whereClause.length > 0) {
	      sb.append(" WHERE ");
	      // Conditions are qualified with the table name itself, such as orders.'id'=?.
	      appendQualifiedConditions(sb, tableName, whereClause);
	    }
	    return sb.toString();
	  }
	
	public static String buildUpdate(String tableName, String[] setColumns, String[] whereColumns) {
	    StringBuilder sb = new StringBuilder("UPDATE ");
	    // Append the table.
	    sb.append(tableName).append(" SET ");
	    appendAssignments(sb, setColumns);
	    sb.append(" WHERE ");
	    // Bind values go SET columns first, then WHERE columns, matching the placeholder order.
	    appendQualifiedConditions(sb, tableName, whereColumns);
	    return sb.toString();
	  }
}
