package ic2ac;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/**
 * Small ontologies labelled with visibleBy and the total order l0 < l1 < ... < l5, written to a
 * temporary folder; write returns the file URI.
 */
public class TestData {
	public static final String LATTICE = onto("o",
			"SubClassOf(:l0 :l1) SubClassOf(:l1 :l2) SubClassOf(:l2 :l3) SubClassOf(:l3 :l4) SubClassOf(:l4 :l5)");

	/** the boundaries: A sub B l3, A sub H l1, B(a) l3, C(a) l2 */
	public static final String PILOT = onto("pilot", "SubClassOf(l2 :A :C) SubClassOf(l4 :C :B) SubClassOf(l3 :A :D)"
			+ " SubClassOf(l3 :D :B) SubClassOf(l2 :A :E) SubClassOf(l5 :E :B)"
			+ " SubClassOf(l1 :A ObjectIntersectionOf(:B :H)) ClassAssertion(l4 :A :a)");

	/** the boundaries: ServiceWithComingPriceIncrease(ecoCalculatorV1) l1, LowProfitService(ecoCalculatorV1) l3, Sample(s1) l2, Sample(s2) l2, Sample(s3) l1 */
	public static final String PILOT_INFERENCES = onto("pilotinf",
			"SubClassOf(:A :B) SubClassOf(:A :H) SubClassOf(:A :C) ClassAssertion(:B :a) ClassAssertion(:C :a) ClassAssertion(:A :a)");

	public static final String ECOCALC = onto("ecocalc", "Declaration(Class(:MGEDCoreOntology)) Declaration(Class(:BioMaterialPackage))"
			+ " ClassAssertion(l3 :CalculatorService :ecoCalculatorV1)"
			+ " SubClassOf(l1 :CalculatorService :ServiceWithComingPriceIncrease) SubClassOf(l4 :CalculatorService :LowProfitService)"
			+ " ClassAssertion(l5 :FreeService :ecoCalculatorV1) SubClassOf(l2 :FreeService :LowProfitService)"
			+ " SubClassOf(l2 :Tissue :Sample) SubClassOf(l4 :Cell :Sample) ClassAssertion(l3 :Tissue :s1)"
			+ " ClassAssertion(l5 :Tissue :s2) ClassAssertion(l1 :Cell :s3)");

	public static final String ECOCALC_INFERENCES = onto("ecocalcinf", "ClassAssertion(:ServiceWithComingPriceIncrease :ecoCalculatorV1)"
			+ " ClassAssertion(:LowProfitService :ecoCalculatorV1) ClassAssertion(:Sample :s1) ClassAssertion(:Sample :s2) ClassAssertion(:Sample :s3)");

	public static final String ECOCALC_LABELS = "ClassAssertion(ServiceWithComingPriceIncrease ecoCalculatorV1)\tl1\n"
			+ "ClassAssertion(LowProfitService ecoCalculatorV1)\tl3\nClassAssertion(Sample s1)\tl2\n"
			+ "ClassAssertion(Sample s2)\tl2\nClassAssertion(Sample s3)\tl1\n";

	/** functional syntax, names in http://example.org/o#; "(lN " opens an axiom labelled lN */
	public static String onto(String name, String axioms) {
		return "Prefix(:=<http://example.org/o#>) Ontology(<http://example.org/" + name + "> "
				+ axioms.replaceAll("\\((l\\d) ", "(Annotation(<http://www.example.org/perm/visibleBy> \"$1\") ") + ")";
	}

	public static String write(TemporaryFolder tmp, String name, String content) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f.toURI().toString();
	}
}
