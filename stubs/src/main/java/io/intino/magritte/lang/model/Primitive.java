// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.model;

public enum Primitive {
	STRING, INTEGER, DOUBLE, BOOLEAN, WORD;

	public boolean accept(Object value) {
		return switch (this) {
			case STRING -> value instanceof String;
			case INTEGER -> value instanceof Integer || value instanceof Long;
			case DOUBLE -> value instanceof Number;
			case BOOLEAN -> value instanceof Boolean;
			case WORD -> value instanceof String text && text.matches("\\w+");
		};
	}
}
