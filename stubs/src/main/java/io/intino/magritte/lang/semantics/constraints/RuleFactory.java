// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.semantics.constraints;

import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.Primitive;
import io.intino.magritte.lang.model.Rule;
import io.intino.magritte.lang.model.Tag;
import io.intino.magritte.lang.model.rules.Size;
import io.intino.magritte.lang.semantics.Assumption;
import io.intino.magritte.lang.semantics.Constraint;
import io.intino.magritte.lang.semantics.SemanticException;

import java.util.Arrays;
import java.util.List;

public class RuleFactory {
	public static Constraint.Component component(String type, List<Rule> rules, Tag... tags) {
		return new Constraint.Component() {
			public String type() {
				return type;
			}

			public void check(Node node) throws SemanticException {
				List<Node> held = ofType(node, type);
				if (!acceptAll(rules, held)) throw new SemanticException(node, "component " + type + ": " + held.size() + " held");
			}
		};
	}

	public static Constraint oneOf(List<Rule> rules, Constraint.Component... components) {
		return node -> {
			List<Constraint.Component> held = Arrays.stream(components).filter(c -> !ofType(node, c.type()).isEmpty()).toList();
			if (held.size() > 1) throw new SemanticException(node, "one of " + held.stream().map(Constraint.Component::type).toList() + ": held together");
			List<Node> nodes = held.isEmpty() ? List.of() : ofType(node, held.get(0).type());
			if (!acceptAll(rules, nodes)) throw new SemanticException(node, "one of " + Arrays.stream(components).map(Constraint.Component::type).toList() + ": " + nodes.size() + " held");
			if (!held.isEmpty()) held.get(0).check(node);
		};
	}

	public static Constraint parameter(String name, Primitive primitive, String facet, Size size, int position, String scope, Rule rule, Tag... tags) {
		return node -> {
			List<Object> values = node.parameters().getOrDefault(name, List.of());
			if (!size.accept(values)) throw new SemanticException(node, "parameter " + name + ": " + values.size() + " values");
			for (Object value : values)
				if (!primitive.accept(value)) throw new SemanticException(node, "parameter " + name + ": " + value + " is no " + primitive);
			if (rule != null && !rule.accept(values)) throw new SemanticException(node, "parameter " + name + ": " + values + " not allowed");
		};
	}

	public static Assumption stashNodeName(String name) {
		return node -> node.stashNodeName(name);
	}

	public static Assumption isInstance() {
		return node -> node.flags().add(Tag.Instance);
	}

	private static List<Node> ofType(Node node, String type) {
		return node.components().stream().filter(c -> c.type().equals(type)).toList();
	}

	private static boolean acceptAll(List<Rule> rules, List<?> values) {
		return rules.stream().allMatch(rule -> rule.accept(values));
	}
}
