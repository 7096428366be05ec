// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.dsl;

import io.intino.magritte.lang.semantics.Context;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class Tara {
	private final Map<String, Context> catalog = new LinkedHashMap<>();

	protected Definition def(String qualifiedName) {
		return context -> catalog.put(qualifiedName, context);
	}

	protected Context context(String... types) {
		return new Context(types);
	}

	public Map<String, Context> catalog() {
		return catalog;
	}

	public abstract String languageName();

	public abstract Locale locale();

	public abstract boolean isTerminalLanguage();

	public abstract String metaLanguage();

	public interface Definition {
		void with(Context context);
	}
}
