package bralano.minlab.experiments;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import bralano.minlab.helper.ResultLabHst;

/**
 * Window in which the user sets what Snomed.start() reads and sees the results Snomed writes.
 * Settings and results are static, so they exist (and Snomed runs) without the window.
 */
public class SnomedAdapterWind extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * prefix that makes the names in the supers file to class URIs
	 */
	public static String ontoURIString = "http://snomed.org/snomedct.owl#";

	/**
	 * "Module": the folder of the labelled modules <subsumee>.owl, "Single": the labelled ontology file
	 */
	public static String ontologyPath = "";

	public static String logFilename = "";

	public static String latticeFilename = "";

	/**
	 * the SNOMED supers file of s-expressions (x SUBSUMEE (SUBSUMER ...))
	 */
	public static String superFilename = "";

	/**
	 * order of the lattice labels: 1 top down, 2 bottom up, otherwise random
	 */
	public static int s = 1;

	/**
	 * "Module" or "Single", see ontologyPath
	 */
	public static String module = "Module";

	public static JTextArea textArea = new JTextArea();

	/**
	 * shows the total time
	 */
	public static JTextField textField = new JTextField();

	public static DefaultTableModel model = new DefaultTableModel(
			(new ResultLabHst().getResultHead() + "\terror message").split("\t"), 0);

	public SnomedAdapterWind() {
		super("LabHST on SNOMED subsumptions");

		JPanel settings = new JPanel(new GridLayout(0, 2));
		addField(settings, "Ontology URI prefix", ontoURIString, v -> ontoURIString = v);
		addField(settings, "Ontology path (modules folder or single file)", ontologyPath, v -> ontologyPath = v);
		addField(settings, "Supers file", superFilename, v -> superFilename = v);
		addField(settings, "Lattice file", latticeFilename, v -> latticeFilename = v);
		addField(settings, "Log file", logFilename, v -> logFilename = v);

		JComboBox<String> orderBox = new JComboBox<String>(new String[] { "top down", "bottom up", "random" });
		orderBox.setSelectedIndex(s == 1 || s == 2 ? s - 1 : 2);
		orderBox.addActionListener(e -> s = orderBox.getSelectedIndex() + 1);
		settings.add(new JLabel("Order of the labels"));
		settings.add(orderBox);

		JComboBox<String> moduleBox = new JComboBox<String>(new String[] { "Module", "Single" });
		moduleBox.setSelectedItem(module);
		moduleBox.addActionListener(e -> module = (String) moduleBox.getSelectedItem());
		settings.add(new JLabel("Ontology"));
		settings.add(moduleBox);

		textArea.setEditable(false);
		textField.setEditable(false);
		JPanel results = new JPanel(new BorderLayout());
		results.add(textField, BorderLayout.NORTH);
		results.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		textArea.setRows(12);
		results.add(new JScrollPane(textArea), BorderLayout.SOUTH);

		add(settings, BorderLayout.NORTH);
		add(results, BorderLayout.CENTER);
		setSize(1000, 650);
		setVisible(true);
	}

	/**
	 * adds a labelled text field whose text is handed to set on every change
	 */
	private static void addField(JPanel panel, String name, String value, Consumer<String> set) {
		JTextField field = new JTextField(value);
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				set.accept(field.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				set.accept(field.getText());
			}

			public void changedUpdate(DocumentEvent e) {
				set.accept(field.getText());
			}
		});
		panel.add(new JLabel(name));
		panel.add(field);
	}
}
