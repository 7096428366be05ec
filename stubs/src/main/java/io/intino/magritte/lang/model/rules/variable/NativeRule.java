// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

import java.util.List;

// A native value is code written as text, so only Strings are accepted.
public class NativeRule implements Rule {
	public NativeRule(String interfaceClass, String signature, List<String> imports) {
	}

	public boolean accept(List<?> values) {
		return values.stream().allMatch(String.class::isInstance);
	}
}
