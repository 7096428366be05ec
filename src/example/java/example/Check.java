// Stands in for the model compiler that loads Setql, which is not here: it loads the language by class name,
// applies each definition's assumptions to a model, checks its constraints and prints what it finds.
package example;

import io.intino.magritte.dsl.Tara;
import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.semantics.Assumption;
import io.intino.magritte.lang.semantics.Constraint;
import io.intino.magritte.lang.semantics.Context;
import io.intino.magritte.lang.semantics.SemanticException;

import java.util.ArrayList;
import java.util.List;

public class Check {
	public static void main(String[] args) throws ReflectiveOperationException {
		// The language class name comes from the first argument and defaults to Setql; load adds
		// the "tara.dsl." prefix to it.
		Tara language = load(args.length > 0 ? args[0] : "Setql");
		System.out.println(language.languageName() + ", on " + language.metaLanguage() + ", locale " + language.locale() + ", terminal: " + language.isTerminalLanguage());
		// The root node has the empty type, which matches the catalog's "" definition. Its single
		// Expression holds two predicates, one with a Range part and one with a Text part.
		Node model = new Node("").has(new Node("Expression").with("raw", "age in 18..30 AND city = Paris").has(
				new Node("Expression.Predicate").with("line", 1).with("property", "age")
						.has(new Node("Expression.Predicate.Range").with("lowBound", 18).with("highBound", 30)),
				new Node("Expression.Predicate").with("line", 2).with("property", "city").with("operator", "AND")
						.has(new Node("Expression.Predicate.Text").with("value", "Paris"))));
		// check must run before print, because the definitions' assumptions set the stash node
		// names during check; printing first would show names that are not yet set.
		List<String> findings = check(language, model);
		print(language, model, "");
		System.out.println(findings.isEmpty() ? "No findings" : String.join(System.lineSeparator(), findings));
	}

	public static Tara load(String name) throws ReflectiveOperationException {
		// The class tara.dsl.<name> needs a no-argument constructor. A missing class or
		// constructor is thrown as a ReflectiveOperationException, and a class that is not a Tara
		// fails the cast with ClassCastException.
		return (Tara) Class.forName("tara.dsl." + name).getDeclaredConstructor().newInstance();
	}

	/**
	 * Walks the tree depth first, each node before its components. For each node it looks up the
	 * definition under the node's type, applies all its assumptions, then runs all its
	 * constraints. Constraints run after assumptions, so they see the assumed state. Findings come
	 * back in tree order.
	 */
	public static List<String> check(Tara language, Node node) {
		List<String> findings = new ArrayList<>();
		Context definition = language.catalog().get(node.type());
		// A type with no definition gives one finding, yet the loop below still checks its
		// components.
		if (definition == null) findings.add("'" + node.type() + "' has no definition");
		else {
			for (Assumption assumption : definition.assumptions()) assumption.assume(node);
			for (Constraint constraint : definition.constraints())
				try {
					constraint.check(node);
				} catch (SemanticException e) {
					findings.add(e.getMessage());
				}
		}
		for (Node component : node.components()) findings.addAll(check(language, component));
		return findings;
	}

	/**
	 * A node with no definition prints no line of its own, but its components still print, two
	 * spaces deeper per level.
	 */
	private static void print(Tara language, Node node, String indent) {
		Context definition = language.catalog().get(node.type());
		if (definition != null)
			System.out.println(indent + "'" + node.stashNodeName() + "' " + definition.layer() + " (" + definition.file() + ", line " + definition.line() + ")");
		for (Node component : node.components()) print(language, component, indent + "  ");
	}
}
