/*
 * Tests the Setql language that Check.load gives: its name and locale, the order and contents of
 * its catalog, and the findings Check.check reports on node trees built by hand. The builder
 * helpers at the end make minimal valid nodes of each type. Each refusal case changes one thing
 * from a valid shape, and assertRefused expects exactly one finding containing the given rule
 * text. One test also checks the flags and stash names that the assumptions leave on the nodes
 * after check.
 */
package tara.dsl;

import example.Check;
import io.intino.magritte.dsl.Tara;
import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.Tag;
import io.intino.magritte.lang.semantics.Context;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;

public class SetqlTest {
	/**
	 * Common prefix of the predicate part types, so P + "Range" is "Expression.Predicate.Range".
	 */
	private static final String P = "Expression.Predicate.";
	private Tara setql;

	@Before
	public void load() throws ReflectiveOperationException {
		// A new instance is loaded before every test.
		setql = Check.load("Setql");
	}

	@Test
	public void tellsItsNameMetaLanguageLocaleAndThatItIsTerminal() {
		assertEquals("Setql", setql.languageName());
		assertEquals("Proteo", setql.metaLanguage());
		assertEquals(Locale.ENGLISH, setql.locale());
		assertTrue(setql.isTerminalLanguage());
	}

	@Test
	public void catalogGivesEachDefinitionWithItsTypesAndDocumentation() {
		List<String> names = new ArrayList<>(setql.catalog().keySet());
		// List equality compares order, so this test also relies on the catalog iterating in
		// definition order.
		assertEquals(List.of("", "Expression", "Expression.InnerExpression", "Expression.Predicate", P + "Range", P + "Numeric", P + "Text",
				P + "Enum", P + "VariableOperation", P + "VariableOperation.Comparison", P + "FromNow", P + "TimeRange", P + "Frequency", P + "Recency"), names);
		// Only the root definition "" has the types [""]; subList(1, ...) skips it and checks that
		// each other definition is a Concept and MetaConcept.
		assertEquals(List.of(""), setql.catalog().get("").types());
		for (String name : names.subList(1, names.size()))
			assertEquals(List.of("Concept", "MetaConcept"), setql.catalog().get(name).types());
		Context recency = setql.catalog().get(P + "Recency");
		assertEquals(3, recency.constraints().size());
		assertEquals(2, recency.assumptions().size());
		assertTrue(recency.layer().endsWith(".setql.graph.Expression$Predicate$Recency"));
		assertEquals("SetQL.tara", recency.file());
		// The definition records where it came from: its layer class, its source file and its
		// line.
		assertEquals(68, recency.line());
	}

	@Test
	public void validModelHasNoFindings() {
		// validModel uses every one of the 14 catalog types at least once, so this checks all
		// definitions on valid input.
		assertEquals(List.of(), Check.check(setql, validModel()));
	}

	@Test
	public void eachNodeGetsItsDefinitionsAssumptions() {
		Node model = validModel();
		Check.check(setql, model);
		// The root keeps the stash name "" and gets no Instance flag, while every node below it
		// gets both, checked recursively.
		assertEquals("", model.stashNodeName());
		assertFalse(model.flags().contains(Tag.Instance));
		model.components().forEach(this::assertInstanceWithStashNodeName);
	}

	@Test
	public void componentsAreCountedAsTheirRulesSay() {
		// Two Expressions under the root are refused and an empty root gives no findings, so the
		// root takes at most one Expression. An Expression with a single predicate is refused,
		// while the valid model's Expressions hold two.
		assertRefused(new Node("").has(expression(predicate(), predicate()), expression(predicate(), predicate())), "component Expression: 2 held");
		assertEquals(List.of(), Check.check(setql, new Node("")));
		assertRefused(expression(predicate()), ": 1 held");
		// Within an Expression, InnerExpressions and Predicates may not be mixed. Within a
		// Predicate, FromNow and TimeRange may not be mixed, and Recency may appear at most once.
		assertRefused(expression(inner(expression(predicate(), predicate())), predicate()), "held together");
		assertRefused(predicate(fromNow(), timeRange()), "held together");
		assertRefused(predicate(recency("Old"), recency("New")), "component " + P + "Recency: 2 held");
	}

	@Test
	public void parametersAreCheckedForCountTypeAndAllowedWords() {
		// The Expression is built without expression(), so raw is missing and counts as 0 values.
		assertRefused(new Node("Expression").has(predicate(), predicate()), "parameter raw: 0 values");
		assertRefused(predicate().with("operator", "XOR"), "parameter operator: [XOR] not allowed");
		assertRefused(recency("Recent"), "parameter range: [Recent] not allowed");
		// 1.5 is a Double, so it fails INTEGER; INTEGER accepts only whole-number types.
		assertRefused(new Node(P + "Frequency").with("lowBound", 1.5).with("highBound", 3), "parameter lowBound: 1.5 is no INTEGER");
		// lowBound 30 above highBound 18 gives no finding, because bounds are checked one
		// parameter at a time and never against each other.
		assertEquals(List.of(), Check.check(setql, new Node(P + "Range").with("lowBound", 30).with("highBound", 18)));
		// The space in "two words" makes it fail WORD, which accepts only word characters.
		assertRefused(new Node(P + "FromNow").with("amount", 3).with("scale", "two words"), "parameter scale: two words is no WORD");
	}

	@Test
	public void nodeOfUnknownTypeIsAFinding() {
		// An unknown type gives exactly the missing-definition finding and no constraint findings.
		assertEquals(List.of("'" + P + "Between' has no definition"), Check.check(setql, new Node(P + "Between")));
	}

	/**
	 * The findings list and the first finding are the assertion messages, so a failure shows what
	 * was actually reported.
	 */
	private void assertRefused(Node node, String rule) {
		List<String> findings = Check.check(setql, node);
		assertEquals(findings.toString(), 1, findings.size());
		assertTrue(findings.get(0), findings.get(0).contains(rule));
	}

	private void assertInstanceWithStashNodeName(Node node) {
		assertTrue(node.type(), node.flags().contains(Tag.Instance));
		// The expected stash name is the type with dots turned into '$', so
		// "Expression.Predicate.Range" becomes "Expression$Predicate$Range".
		assertEquals(node.type().replace('.', '$'), node.stashNodeName());
		node.components().forEach(this::assertInstanceWithStashNodeName);
	}

	/**
	 * The first inner expression has two predicates: one holds FromNow and the other TimeRange,
	 * since the two may not share a predicate. The Range uses Doubles and Numeric takes its value
	 * as the String "42", and both are accepted.
	 */
	private static Node validModel() {
		return new Node("").has(expression(
				inner(expression(
						predicate(new Node(P + "Range").with("lowBound", 18.5).with("highBound", 30.0).with("unit", "years").with("decimals", 1),
								new Node(P + "Numeric").with("value", "42"),
								new Node(P + "Text").with("value", "Paris"),
								new Node(P + "Enum").with("value", "Gold").with("isComposedCategory", false),
								new Node(P + "VariableOperation").with("operators", "AND", "OR").with("value", "x > 1").has(
										new Node(P + "VariableOperation.Comparison").with("variable", "x").with("comparator", ">").with("value", "1")),
								fromNow(),
								new Node(P + "Frequency").with("lowBound", 1).with("highBound", 5).with("relative", true),
								recency("New")),
						predicate(timeRange()))),
				inner(expression(predicate(), predicate())).with("operator", "AND")));
	}

	private static Node expression(Node... children) {
		return new Node("Expression").with("raw", "age in 18..30").has(children);
	}

	private static Node inner(Node expression) {
		return new Node("Expression.InnerExpression").with("line", 1).has(expression);
	}

	private static Node predicate(Node... parts) {
		return new Node("Expression.Predicate").with("line", 1).with("property", "age").has(parts);
	}

	private static Node fromNow() {
		return new Node(P + "FromNow").with("amount", 3).with("scale", "Month");
	}

	private static Node timeRange() {
		return new Node(P + "TimeRange").with("from", "2026-01-01").with("to", "2026-06-30");
	}

	/**
	 * "New" and "Old" pass the range word list, as the tests show, while "Recent" is refused.
	 */
	private static Node recency(String range) {
		return new Node(P + "Recency").with("amount", 2).with("scale", "Year").with("range", range);
	}
}
