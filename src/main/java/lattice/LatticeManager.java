/*
 * Treats an OWL ontology as a lattice of labels: each lattice element is a named class, and the
 * order is the subclass relation computed by a reasoner. The constructor builds the OWL manager
 * and data factory, gets a reasoner from ReasonerFactoryImpl, loads and classifies the ontology
 * with its imports, and caches all class names. Every query turns a label string into a class by
 * prefixing ns, then asks the shared reasoner. The order queries (leq, lt, geq, gt, subc, superc,
 * eq) return label strings. inf, sup and lab combine those results, and the pellet flag picks
 * either a bound-set search or an intersection/union query.
 */
package lattice;

import de.tudresden.inf.lat.cel.owlapi.CelReasoner;
import de.tudresden.inf.lat.jcel.protege.main.JcelOldReasoner;

import explanation.owlapi.ReasonerFactoryImpl;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerAdapter;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLObjectIntersectionOf;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Manages a lattice stored in an ontology to provide useful functionalities
 *
 */
public class LatticeManager {

	OWLOntologyManager oWLmanager;
	/**
	 * Set only after the ontology loads; every label lookup builds the class URI as ns + label.
	 */
	String ns; // namespace
	OWLDataFactory oWLdataFactory;
	OWLOntology ontology;

	/**
	 * Shared by every query; only the constructor loads and classifies the ontology, so all
	 * methods rely on that having run.
	 */
	OWLReasoner reasoner;
	/**
	 * Names of all classes in the lattice signature, fixed at construction; not() complements
	 * against this set.
	 */
	Set<String> latElementNames;
	OWLReasonerFactory reasonerFactory = new ReasonerFactoryImpl();
	
	// true unless the reasoner is CEL or jcel; selects the intersection/union based inf/sup
	boolean pellet;

	/**
	 * The steps must run in this order: the data factory and reasoner first, then the ontology
	 * load that sets ns, then classification, then the name cache.
	 */
	public LatticeManager(String latticeOntologyURI) {

		// Create an OWL Ontology Manager
		oWLmanager = OWLManager.createOWLOntologyManager();
		// Get a reference to a data factory from the manager. data factory
		// provides a point from which all other objects can be created
		oWLdataFactory = oWLmanager.getOWLDataFactory();

        // If creation throws, construction stops with that exception as its cause.
        try {
            reasoner = reasonerFactory.createReasoner(oWLmanager);
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }

        if(reasoner instanceof CelReasoner || reasoner instanceof JcelOldReasoner)
            pellet=false;
        else
            pellet=true;

		// Load the lattice ontology
		try {
			ontology = oWLmanager.loadOntology(URI.create(latticeOntologyURI));
			// A label X therefore maps to the class ns + X, so labels passed to any method must be
			// local names in this ontology's namespace.
			ns = ontology.getURI().toString()+"#";
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		}

		// Classification runs once, over the whole imports closure; any exception stops
		// construction with it as the cause.
		try {
			Set<OWLOntology> importsClosure = oWLmanager.getImportsClosure(ontology);
			reasoner.loadOntologies(importsClosure );

			reasoner.classify();
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Uses the same OWLClass toString form that the query methods return, so names from here
		// and from queries can be compared directly.
		latElementNames = new HashSet<String>();
		Set<OWLClass> labelClasses = ontology.getClassesInSignature();
		for (OWLClass labelClass : labelClasses)
			latElementNames.add(labelClass.toString());
	}
	
	/**
	 * Returns the cached set itself, not a copy, so changes made by a caller also change what
	 * not() complements against.
	 */
	public Set<String> getLatticeElementNames() {
		return latElementNames;
	}

	/**
	 * Get the available labels from the lattice
	 *
	 * @return set with the label names
	 *
	 */
	public Set<String> getLabels() {
		Set<String> labels;
		// Builds a fresh set on each call, so changes made by the caller do not reach
		// latElementNames.
		labels = new HashSet<String>();
		Set<OWLClass> labelClasses = ontology.getClassesInSignature();
		for (OWLClass labelClass : labelClasses)
			labels.add(labelClass.toString());
		return labels;
	}

	/**
	 * Computes the label for a set of label sets: the supremum of the infima of the single sets.
	 *
	 * @param minALabelSets
	 *            sets of labels, one set per minimal axiom set
	 *
	 * @return the supremum of the infima, or null if the given set is empty
	 */
	public String lab(Set<Set<String>> minALabelSets) {

		if (minALabelSets.isEmpty()) {
			return null;
		}

		// For each set of labels we create the infimum
		Set<String> minALabels = new HashSet<String>();
		// Each inner set is reduced to its infimum; a null infimum is kept as an element, and
		// equal infima merge in the HashSet. Example: {{A,B},{C}} becomes {inf(A,B), C}, and the
		// sup of that set is returned.
		for (Set<String> minALabelSet : minALabelSets) {
			minALabels.add(inf(minALabelSet));
		}
		// Then we take the sup on the infima
		return sup(minALabels);
	}

	public Set<String> geq(String label) {

		HashSet<String> geqLabels = new HashSet<String>();
		// Collects everything at or above the label: its reasoner ancestors, its equivalents and
		// the label itself. Returns an empty set if the reasoner throws, because strings are added
		// only after all calls succeed.
		OWLClass labelClass = oWLdataFactory.getOWLClass(URI.create(ns + label));
		OWLClass topConcept = oWLdataFactory.getOWLClass(URI.create("http://www.w3.org/2002/07/owl#Thing"));
		Set<OWLClass> geqLabelClasses = new HashSet<OWLClass>();
		try {
			geqLabelClasses = OWLReasonerAdapter.flattenSetOfSets(reasoner.getAncestorClasses(labelClass));
			geqLabelClasses.addAll(reasoner.getEquivalentClasses(labelClass));
			// Added explicitly so the result always contains the label itself, even if the
			// reasoner does not list it among ancestors or equivalents.
			geqLabelClasses.add(labelClass);
			// Removing the top concept means no label has it as an upper bound, so sup never
			// returns it.
			geqLabelClasses.remove(topConcept);

			for (OWLClass geqLabelClass : geqLabelClasses)
				geqLabels.add(geqLabelClass.toString());
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}

		return geqLabels;
	}

	public Set<String> not(Set<String> labels) {

		// Complement within the lattice: names not in latElementNames are ignored. Example:
		// elements {A,B,C} and labels {B,D} give {A,C}.
		HashSet<String> l = new HashSet<String>(latElementNames);
		l.removeAll(labels);
		return l;
	}

	/**
	 * Returns the infimum (unique maximal lower bound) for a set of labels, if it exists, or
	 * null otherwise
	 *
	 * @param labels
	 *            set of labels
	 *
	 * @return null if no infimum exists, the infimum as string if it exists
	 */
	public String inf(Set<String> labels) {
        // Bound-set search used with CEL or jcel; the other reasoners take the intersection query
        // in infa.
        if(!pellet) {
            // just a label
            if (1 == labels.size())
                return labels.iterator().next();

            Set<String> S = new HashSet<String>();

            // Starts from the lower bounds of an arbitrary first label, then intersects with every
            // label's lower bounds (the first one again included), leaving the common lower
            // bounds.
            String label = labels.iterator().next();
            S = leq(label);
            for (String l : labels) {
                S.retainAll(leq(l));
            }
            // S = lower bounds of the label set
            Set<String> T = new HashSet<String>(S);
            // T=S
            while (!S.isEmpty()) {
                // Each candidate s is removed from S, and T is cut to the bounds that are also at
                // or above s. When only one element is left, s is returned as the greatest common
                // lower bound.
                String s = S.iterator().next();
                S.remove(s);
                //T=T \cap geq(s)
                T.retainAll(geq(s));
                if (T.size() == 1) { //only one greatest lower bound
                    return s;
                }
                // S is cut the same way, so the remaining candidates all lie at or above s; this
                // moves the search upward and S shrinks every round.
                S.retainAll(geq(s));
            }
            // Reached when S empties without T ever dropping to a single element.
            return null;
        }
        else
            return infa(labels);
	}

	//alternative implementation via the intersection and its equivalent classes or subclasses
	public String infa(Set<String> labels) {
        
        // just a label
        if (1 == labels.size())
            return labels.iterator().next();

        // Each label becomes its named class, and the reasoner is queried with their conjunction.
        Set<OWLClass> labelConcepts = new HashSet<OWLClass>();
        for (String label : labels) {
            labelConcepts.add(oWLdataFactory.getOWLClass(URI.create(ns + label)));
        }
        OWLObjectIntersectionOf intersect = oWLdataFactory.getOWLObjectIntersectionOf(labelConcepts);
        try {
            // A named class equivalent to the conjunction is the infimum; if there are several
            // equivalents, the set's iteration order decides which one is returned.
            Set<OWLClass> infClasses = reasoner.getEquivalentClasses(intersect);
            if (!infClasses.isEmpty()) {
                try {
                    return infClasses.iterator().next().toString();
                } catch (Exception e) {
                    return null;
                }
            }
            else {
                // With no equivalent, the first class of the first direct-subclass group is taken.
                // An empty result makes next() throw, and that is turned into null.
                Set<Set<OWLClass>> infClasses2 = reasoner.getSubClasses(intersect);
                try {
                    return infClasses2.iterator().next().iterator().next().toString();
                }
                catch(Exception e) {return null;}
            }
        } catch (OWLReasonerException e) {
            e.printStackTrace();
        }
        // Reached only after a reasoner exception has been printed.
        return null;
    }

	/**
	 * Returns the supremum (unique minimal upper bound) for a set of labels, if it exists,
	 * or null otherwise
	 *
	 * @param labels
	 *            set of labels
	 *
	 * @return null if no supremum exists, the supremum as string if it exists
	 */
	public String sup(Set<String> labels) {
        // Mirror of inf for CEL or jcel: common upper bounds are found from geq, and candidates
        // are cut with leq.
        if ( !pellet ) {
		// just a label
		if (1 == labels.size())
			return labels.iterator().next();

		Set<String> S = new HashSet<String>();

		// Intersects the upper bounds of every label; the first label's set serves as the starting
		// value and is intersected with itself once.
		String label = labels.iterator().next();
		S = geq(label);
		
		for (String l : labels) {
			S.retainAll(geq(l));
		}
		// S = upper bounds of the label set
		Set<String> T = new HashSet<String>(S);
		// T=S
		while (!S.isEmpty()) {
			// T keeps the common upper bounds that lie at or below s; when only one is left, s is
			// the least upper bound.
			String s = S.iterator().next();
			S.remove(s);
			//T=T \cap leq(s)
			T.retainAll(leq(s));
			if (T.size() == 1) { //only one least upper bound
				return s;
			}
			// Moves the search downward by keeping only candidates at or below s.
			S.retainAll(leq(s));
		}
		return null;
	}
        else
            return supa(labels);
    }
        
    //alternative implementation via the union and its equivalent classes or superclasses
    public String supa(Set<String> labels) {
		// just a label
		if (1 == labels.size())
			return labels.iterator().next();
        // Queries the reasoner with the union of the label classes.
        Set<OWLClass> labelConcepts = new HashSet<OWLClass>();
        for (String label : labels) {
            labelConcepts.add(oWLdataFactory.getOWLClass(URI.create(ns + label)));
        }
        OWLObjectUnionOf union = oWLdataFactory.getOWLObjectUnionOf(labelConcepts);
        
        try {
            // A named class equivalent to the union is returned first; if several exist, iteration
            // order picks one.
            Set<OWLClass> supClasses = reasoner.getEquivalentClasses(union);
            if(!supClasses.isEmpty()) {
                try {
                    return supClasses.iterator().next().toString();
                }
                catch(Exception e) {
                    return null;    
                }
            }
            else {
                // Otherwise the first class of the first direct-superclass group is used; an empty
                // result throws inside the try and yields null.
                Set<Set<OWLClass>> supClasses2 = reasoner.getSuperClasses(union);
                try {
                    return supClasses2.iterator().next().iterator().next().toString();
                }
                catch(Exception e){ return null; }
            }
        } catch (OWLReasonerException e) {
            e.printStackTrace();
        }
        return null;
	}

	/**
	 * Get all labels less than or equal to the given label w.r.t. the lattice
	 *
	 * @param label
	 *            the label whose lower bounds should be computed
	 * @return the lower bounds for the given label w.r.t. the lattice
	 *
	 */
	public Set<String> leq(String label) {

		HashSet<String> leqLabels = new HashSet<String>();
		// Collects descendants, equivalents and the label itself, minus the bottom concept. The
		// result is empty if the reasoner throws.
		OWLClass labelClass = oWLdataFactory.getOWLClass(URI.create(ns + label));
		OWLClass bottomConcept = oWLdataFactory.getOWLClass(URI.create("http://www.w3.org/2002/07/owl#Nothing"));
		Set<OWLClass> leqLabelClasses = new HashSet<OWLClass>();
		try {
			leqLabelClasses = OWLReasonerAdapter.flattenSetOfSets(reasoner.getDescendantClasses(labelClass));
			leqLabelClasses.addAll(reasoner.getEquivalentClasses(labelClass));
			// This line is why leq("SC") in the test has exactly one more element than lt("SC"),
			// namely SC itself.
			leqLabelClasses.add(labelClass);
			leqLabelClasses.remove(bottomConcept);
			for (OWLClass leqLabelClass : leqLabelClasses)
				leqLabels.add(leqLabelClass.toString());
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}

		return leqLabels;
	}

	/**
	 * Get all labels greater than the given label w.r.t. the lattice. The label itself is not included.
	 *
	 * @param label
	 *            the label whose upper bounds should be computed
	 * @return the upper bounds for the given label w.r.t. the lattice
	 *
	 */
	public Set<String> gt(String label) {

		HashSet<String> gtLabels = new HashSet<String>();
		// Only reasoner ancestors minus the top concept; unlike geq, neither the label itself nor
		// its equivalents are added here.
		OWLClass labelClass = oWLdataFactory.getOWLClass(URI.create(ns + label));
		OWLClass topConcept = oWLdataFactory.getOWLClass(URI.create("http://www.w3.org/2002/07/owl#Thing"));
		Set<OWLClass> gtLabelClasses = new HashSet<OWLClass>();
		try {
			gtLabelClasses = OWLReasonerAdapter.flattenSetOfSets(reasoner.getAncestorClasses(labelClass));
			gtLabelClasses.remove(topConcept);
			for (OWLClass gtLabelClass : gtLabelClasses)
				gtLabels.add(gtLabelClass.toString());
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}

		return gtLabels;
	}

	/**
	 * Get all labels less than the given label w.r.t. the lattice
	 *
	 * @param label
	 *            the label whose lower bounds should be computed
	 * @return the lower bounds for the given label w.r.t. the lattice
	 *
	 */
	public Set<String> lt(String label) {

		HashSet<String> ltLabels = new HashSet<String>();
		// Only reasoner descendants minus the bottom concept, without the explicit self and
		// equivalent additions that leq(String) makes.
		OWLClass labelClass = oWLdataFactory.getOWLClass(URI.create(ns + label));
		OWLClass bottomConcept = oWLdataFactory.getOWLClass(URI.create("http://www.w3.org/2002/07/owl#Nothing"));
		Set<OWLClass> ltLabelClasses = new HashSet<OWLClass>();
		try {
			ltLabelClasses = OWLReasonerAdapter.flattenSetOfSets(reasoner.getDescendantClasses(labelClass));
			ltLabelClasses.remove(bottomConcept);
			for (OWLClass ltLabelClass : ltLabelClasses)
				ltLabels.add(ltLabelClass.toString());
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}

		return ltLabels;
	}
	
	/**
	 * Get the direct subclasses of the given label
	 *
	 * @param label	the label whose direct subclasses should be computed
	 * @return the direct subclasses of the given label w.r.t. the lattice
	 *
	 */
	public Set<String> subc(String label) {

		HashSet<String> ltLabels = new HashSet<String>();
		// Direct subclasses as grouped by the reasoner, flattened into one set; the bottom concept
		// is not filtered out here.
		OWLClass labelClass = oWLdataFactory.getOWLClass(URI.create(ns + label));
		Set<OWLClass> ltLabelClasses = new HashSet<OWLClass>();
		try {
			ltLabelClasses = OWLReasonerAdapter.flattenSetOfSets(reasoner.getSubClasses(labelClass));
			for (OWLClass ltLabelClass : ltLabelClasses)
				ltLabels.add(ltLabelClass.toString());
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}

		return ltLabels;
	}
	
	/**
	 * Get the direct superclasses of the given label
	 *
	 * @param label	the label whose direct superclasses should be computed
	 * @return the direct superclasses of the given label w.r.t. the lattice
	 *
	 */
	public Set<String> superc(String label) {

		HashSet<String> gtLabels = new HashSet<String>();
		// Direct superclasses, flattened; unlike gt(String), the top concept is not removed.
		OWLClass labelClass = oWLdataFactory.getOWLClass(URI.create(ns + label));
		Set<OWLClass> gtLabelClasses = new HashSet<OWLClass>();
		try {
			gtLabelClasses = OWLReasonerAdapter.flattenSetOfSets(reasoner.getSuperClasses(labelClass));
			for (OWLClass gtLabelClass : gtLabelClasses)
				gtLabels.add(gtLabelClass.toString());
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}

		return gtLabels;
	}

	public boolean leq(String lowerLabel, String upperLabel) {

		// Uses the reasoner's subsumption test directly, so equivalent labels give true, as
		// testLEQ expects for SDE and ME. Returns false after a reasoner exception.
		OWLClass lowerConcept = oWLdataFactory.getOWLClass(URI.create(ns + lowerLabel));
		OWLClass upperConcept = oWLdataFactory.getOWLClass(URI.create(ns + upperLabel));
		try {
			return reasoner.isSubClassOf(lowerConcept, upperConcept);
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean lt(String lowerLabel, String upperLabel) {

		// Strict order: lowerLabel must be subsumed by upperLabel and not be equivalent to it.
		OWLClass lowerConcept = oWLdataFactory.getOWLClass(URI.create(ns + lowerLabel));
		OWLClass upperConcept = oWLdataFactory.getOWLClass(URI.create(ns + upperLabel));
		try {
			if (reasoner.isSubClassOf(lowerConcept, upperConcept) && !reasoner.isEquivalentClass(lowerConcept, upperConcept))
				return true;
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks whether the first label is strictly greater than the second one
	 *
	 * @param greater
	 *            the supposedly greater label
	 * @param lower
	 *            the supposedly lower label
	 */
	public boolean gt(String greater, String lower) {

		// Same test as lt(String, String) with the roles named from the other side: greater must
		// subsume lower without being equivalent to it.
		OWLClass lowerConcept = oWLdataFactory.getOWLClass(URI.create(ns + lower));
		OWLClass greaterConcept = oWLdataFactory.getOWLClass(URI.create(ns + greater));
		try {
			if (reasoner.isSubClassOf(lowerConcept, greaterConcept) && !reasoner.isEquivalentClass(lowerConcept, greaterConcept))
				return true;
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks if the two labels are actually representing the same element in the lattice
	 *
	 * @param label1
	 *            label candidate 1
	 * @param label2
	 *            label candidate 2
	 *
	 * @return true if both labels actually represent the same lattice element, false otherwise
	 *
	 */
	public boolean eq(String label1, String label2) {

		// Equal lattice elements are equivalent classes, not identical names; testEQ relies on
		// this for SV, LDE and CSE.
		OWLClass label1Concept = oWLdataFactory.getOWLClass(URI.create(ns + label1));
		OWLClass label2Concept = oWLdataFactory.getOWLClass(URI.create(ns + label2));
		try {
			return reasoner.isEquivalentClass(label1Concept, label2Concept);
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}
		return false;
	}

	// Simplifies a label equation of the form "A AND B OR C" to an equivalent lattice element
	// (e.g., (M AND E OR M) should be M); returns the equation unchanged if none is found
	@Deprecated
	public String simplifyBooleanLabelEquation(String equation) {
		// Splits into disjuncts on " OR " and each disjunct into conjuncts on " AND "; the
		// separators need exactly one space on each side. Repeated names merge in the sets.
		String[] conjunctions = equation.split(" OR ");
		Set<OWLDescription> conceptConjunctions = new HashSet<OWLDescription>();

		for (String conjunction : conjunctions) {
			String[] conjuncts = conjunction.split(" AND ");
			Set<OWLClass> labelConcepts = new HashSet<OWLClass>();

			for (String conjunct : conjuncts) {
				labelConcepts.add(oWLdataFactory.getOWLClass(URI.create(ns + conjunct)));
			}
			// Identical conjunctions merge here, so "MV AND MV OR MV AND MV" leaves one
			// intersection with a single operand.
			conceptConjunctions.add(oWLdataFactory.getOWLObjectIntersectionOf(labelConcepts));
		}

		// With one conjunction of one class left, that class is returned without asking the
		// reasoner; testSimplify depends on this shortcut.
		if (1 == conceptConjunctions.size()) {
			OWLObjectIntersectionOf oi = (OWLObjectIntersectionOf) conceptConjunctions.iterator().next();
			if (oi != null && 1 == oi.getOperands().size())
				return oi.getOperands().iterator().next().toString();
		}

		// label joins every named class equivalent to the whole union with " OR ".
		String label = "";
		OWLObjectUnionOf labelDefinition = oWLdataFactory.getOWLObjectUnionOf(conceptConjunctions);
		try {
			Set<OWLClass> equivalentClasses = reasoner.getEquivalentClasses(labelDefinition);
			for (OWLClass equivalentClass : equivalentClasses) {
				//here in case of multiple equivalents
				if (label.length() > 0)
					label += " OR ";
				label += equivalentClass.toString();
			}
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}

		if (label.length() > 0)
			return label;

		// The input is returned unchanged when no equivalent class exists or the reasoner threw.
		return equation;

	}
}
