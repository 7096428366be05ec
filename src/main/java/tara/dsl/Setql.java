/*
 * Builds the SetQL grammar as a set of node definitions on the Tara base class. The constructor
 * registers a first definition and then hands itself to Root.load, which registers the Expression
 * tree and its nested predicate parts. Each definition is one chain: def names the node, with
 * gives it a Concept/MetaConcept context, has lists the allowed components and typed parameters
 * with count bounds, assume attaches the stash name and instance rules, and doc records the
 * qualified graph class, source file and line. The remaining methods report name, locale, terminal
 * status and meta-language.
 */
package tara.dsl;

import io.intino.magritte.dsl.Tara;
import io.intino.magritte.lang.model.Primitive;
import io.intino.magritte.lang.model.Rule;
import io.intino.magritte.lang.model.Tag;
import io.intino.magritte.lang.model.rules.Size;
import io.intino.magritte.lang.model.rules.variable.NativeRule;
import io.intino.magritte.lang.model.rules.variable.WordRule;
import io.intino.magritte.lang.semantics.Constraint;
import io.intino.magritte.lang.semantics.constraints.RuleFactory;

import java.util.Arrays;
import java.util.Locale;

public class Setql extends Tara {
	public Setql() {
		// The first definition accepts zero or one Expression instance component, so a model holds
		// at most one top-level Expression; the node types it refers to are registered afterwards
		// by Root.load.
		def("").with(context("")
				.has(RuleFactory.component("Expression", Arrays.asList(new Rule[]{new Size(0, 1)}), new Tag[]{Tag.Instance}))
				.assume(RuleFactory.stashNodeName(""))
				.doc("","sezzet.setql", 0, ""));
		// Passes this instance so the static loader can call def and context on it; all further
		// node types are added here.
		Root.load(this);
	}

	private static class Root {
		/**
		 * Registers every Expression node type. The def names use dots while the stash names use
		 * dollar signs, matching the nested class names given to doc, so a rename must touch all
		 * three spellings.
		 */
		private static void load(Setql language) {
			// Expression takes children through a oneOf over InnerExpression and Predicate; the
			// group and both choices carry a Size of two up to Integer.MAX_VALUE. It also requires
			// exactly one raw string parameter.
			language.def("Expression")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.oneOf(Arrays.asList(new Rule[]{new Size(2, Integer.MAX_VALUE)}),
								new Constraint.Component[]{RuleFactory.component("Expression.InnerExpression", Arrays.asList(new Rule[]{new Size(2, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance}),
								RuleFactory.component("Expression.Predicate", Arrays.asList(new Rule[]{new Size(2, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance})}),
								RuleFactory.parameter("raw", Primitive.STRING, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression","SetQL.tara", 3, ""));
			// InnerExpression holds exactly one Expression, which makes the grammar recursive:
			// Expression contains InnerExpression, which contains Expression again. It needs a
			// line integer at index 0 and may take an operator at index 1 limited to OR, AND, DIFF
			// or NAND.
			language.def("Expression.InnerExpression")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.component("Expression", Arrays.asList(new Rule[]{new Size(1, 1)}), new Tag[]{Tag.Instance}),
								RuleFactory.parameter("line", Primitive.INTEGER, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("operator", Primitive.WORD, "", new Size(0, 1), 1, "io.intino.sezzet.setql.graph", new WordRule(Arrays.asList("OR", "AND", "DIFF", "NAND")), Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$InnerExpression"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$InnerExpression","SetQL.tara", 8, ""));
			// Predicate allows any number of Range, Numeric, Text, Enum and VariableOperation
			// children. FromNow and TimeRange sit in one oneOf with a Size of zero to one, so a
			// predicate names at most one of them; Frequency and Recency are each optional.
			// Parameters run from index 0 to 4: line and property are required, while operator,
			// argumentOperator and modifier are optional words, the last limited to All, Commons
			// or Uncommons.
			language.def("Expression.Predicate")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.component("Expression.Predicate.Range", Arrays.asList(new Rule[]{new Size(0, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance}),
								RuleFactory.component("Expression.Predicate.Numeric", Arrays.asList(new Rule[]{new Size(0, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance}),
								RuleFactory.component("Expression.Predicate.Text", Arrays.asList(new Rule[]{new Size(0, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance}),
								RuleFactory.component("Expression.Predicate.Enum", Arrays.asList(new Rule[]{new Size(0, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance}),
								RuleFactory.component("Expression.Predicate.VariableOperation", Arrays.asList(new Rule[]{new Size(0, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance}),
								RuleFactory.oneOf(Arrays.asList(new Rule[]{new Size(0, 1)}),
									new Constraint.Component[]{RuleFactory.component("Expression.Predicate.FromNow", Arrays.asList(new Rule[]{new Size(0, 1)}), new Tag[]{Tag.Instance}),
									RuleFactory.component("Expression.Predicate.TimeRange", Arrays.asList(new Rule[]{new Size(0, 1)}), new Tag[]{Tag.Instance})}),
								RuleFactory.component("Expression.Predicate.Frequency", Arrays.asList(new Rule[]{new Size(0, 1)}), new Tag[]{Tag.Instance}),
								RuleFactory.component("Expression.Predicate.Recency", Arrays.asList(new Rule[]{new Size(0, 1)}), new Tag[]{Tag.Instance}),
								RuleFactory.parameter("line", Primitive.INTEGER, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("operator", Primitive.WORD, "", new Size(0, 1), 1, "io.intino.sezzet.setql.graph", new WordRule(Arrays.asList("OR", "AND", "DIFF", "NAND")), Tag.Terminal),
								RuleFactory.parameter("property", Primitive.STRING, "", new Size(1, 1), 2, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("argumentOperator", Primitive.WORD, "", new Size(0, 1), 3, "io.intino.sezzet.setql.graph", new WordRule(Arrays.asList("OR", "AND", "DIFF", "NAND")), Tag.Terminal),
								RuleFactory.parameter("modifier", Primitive.WORD, "", new Size(0, 1), 4, "io.intino.sezzet.setql.graph", new WordRule(Arrays.asList("All", "Commons", "Uncommons")), Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate","SetQL.tara", 9, ""));
			// Range needs lowBound and highBound as DOUBLE values, unlike Frequency whose bounds
			// are INTEGER; unit and decimals are optional.
			language.def("Expression.Predicate.Range")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("lowBound", Primitive.DOUBLE, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("highBound", Primitive.DOUBLE, "", new Size(1, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("unit", Primitive.STRING, "", new Size(0, 1), 2, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("decimals", Primitive.INTEGER, "", new Size(0, 1), 3, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$Range"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$Range","SetQL.tara", 18, ""));
			// Numeric keeps its required value as a STRING rather than a number type, with the
			// same optional unit and decimals as Range but at indices 1 and 2.
			language.def("Expression.Predicate.Numeric")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("value", Primitive.STRING, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("unit", Primitive.STRING, "", new Size(0, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("decimals", Primitive.INTEGER, "", new Size(0, 1), 2, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$Numeric"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$Numeric","SetQL.tara", 30, ""));
			// Text has a single required string value and nothing else.
			language.def("Expression.Predicate.Text")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("value", Primitive.STRING, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$Text"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$Text","SetQL.tara", 35, ""));
			// Enum has a required string value and an optional boolean isComposedCategory.
			language.def("Expression.Predicate.Enum")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("value", Primitive.STRING, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("isComposedCategory", Primitive.BOOLEAN, "", new Size(0, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$Enum"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$Enum","SetQL.tara", 36, ""));
			// VariableOperation allows any number of Comparison children and a list of operators
			// of any length, each limited to OR, AND, DIFF or NAND. Its optional value carries a
			// NativeRule instead of a WordRule.
			language.def("Expression.Predicate.VariableOperation")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.component("Expression.Predicate.VariableOperation.Comparison", Arrays.asList(new Rule[]{new Size(0, Integer.MAX_VALUE)}), new Tag[]{Tag.Instance}),
								RuleFactory.parameter("operators", Primitive.WORD, "", new Size(0, Integer.MAX_VALUE), 0, "io.intino.sezzet.setql.graph", new WordRule(Arrays.asList("OR", "AND", "DIFF", "NAND")), Tag.Terminal),
								RuleFactory.parameter("value", Primitive.STRING, "", new Size(0, 1), 1, "io.intino.sezzet.setql.graph", new NativeRule("", "", Arrays.asList(new String[0])), Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$VariableOperation"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$VariableOperation","SetQL.tara", 38, ""));
			// Comparison requires three strings: variable, comparator and value. The comparator
			// has no WordRule, so this definition does not limit it to a fixed word list.
			language.def("Expression.Predicate.VariableOperation.Comparison")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("variable", Primitive.STRING, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("comparator", Primitive.STRING, "", new Size(1, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("value", Primitive.STRING, "", new Size(1, 1), 2, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$VariableOperation$Comparison"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$VariableOperation$Comparison","SetQL.tara", 42, ""));
			// FromNow requires an integer amount and a scale word; scale has no WordRule, so any
			// word is accepted here.
			language.def("Expression.Predicate.FromNow")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("amount", Primitive.INTEGER, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("scale", Primitive.WORD, "", new Size(1, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$FromNow"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$FromNow","SetQL.tara", 49, ""));
			// TimeRange requires from and to as plain strings; nothing here checks their format or
			// order.
			language.def("Expression.Predicate.TimeRange")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("from", Primitive.STRING, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("to", Primitive.STRING, "", new Size(1, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$TimeRange"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$TimeRange","SetQL.tara", 54, ""));
			// Frequency requires integer lowBound and highBound, and may take the booleans
			// relative and consecutives.
			language.def("Expression.Predicate.Frequency")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("lowBound", Primitive.INTEGER, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("highBound", Primitive.INTEGER, "", new Size(1, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("relative", Primitive.BOOLEAN, "", new Size(0, 1), 2, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("consecutives", Primitive.BOOLEAN, "", new Size(0, 1), 3, "io.intino.sezzet.setql.graph", null, Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$Frequency"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$Frequency","SetQL.tara", 61, ""));
			// Recency shares amount and scale with FromNow and adds a required range word limited
			// to Old or New.
			language.def("Expression.Predicate.Recency")
					.with(language.context("Concept", "MetaConcept")
							.has(RuleFactory.parameter("amount", Primitive.INTEGER, "", new Size(1, 1), 0, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("scale", Primitive.WORD, "", new Size(1, 1), 1, "io.intino.sezzet.setql.graph", null, Tag.Terminal),
								RuleFactory.parameter("range", Primitive.WORD, "", new Size(1, 1), 2, "io.intino.sezzet.setql.graph", new WordRule(Arrays.asList("Old", "New")), Tag.Terminal))
							.assume(RuleFactory.stashNodeName("Expression$Predicate$Recency"), RuleFactory.isInstance())
						.doc("io.intino.sezzet.setql.graph.Expression$Predicate$Recency","SetQL.tara", 68, ""));
		}
	}

	/**
	 * Returns the name this grammar is known by.
	 */
	public String languageName() {
		return "Setql";
	}

	/**
	 * Reports English as the locale.
	 */
	@Override
	public Locale locale() {
		return Locale.ENGLISH;
	}

	/**
	 * Reports the language as terminal, matching the Terminal tag on every parameter defined
	 * above.
	 */
	@Override
	public boolean isTerminalLanguage() {
		return true;
	}

	/**
	 * Names Proteo as the meta-language whose Concept and MetaConcept types each context above
	 * refers to.
	 */
	public String metaLanguage() {
		return "Proteo";
	}

}
