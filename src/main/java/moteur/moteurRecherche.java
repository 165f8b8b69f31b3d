/*
 * Runs a desktop search engine window built on AWT, with a query field, an HTML pane showing
 * result pages with back and forward history, and menus that open dialogs for crawling and for
 * crawler, query and application options. A crawl starts from the seed typed in the crawler dialog
 * and is checked against the domains Helper has recorded. The crawler then runs, and an indexer
 * runs over the pages it visited. The search button is enabled only after that, or at startup when
 * databases already exist. A search splits the typed text into keywords, runs the query engine,
 * writes a result page through Helper and pushes its path onto the back stack. Three inner
 * listeners share the frame's fields: OptionMenu for menus and history buttons, Valider for the
 * dialog buttons wired in the constructor, and OptionBouton for the search button.
 */
package moteur;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.text.AbstractDocument;

import util.BoiteDialogue;
import util.Helper;
import util.MenuDialogue;
import util.MenuOptionAdmin;
import util.MenuOptionCrawler;
import util.MenuOptionRequeteur;

/**
 * Main frame and the state shared by its listeners. The crawler is built in the constructor, while
 * the indexer and query engine stay null until the first crawl or search. Each of these fields
 * holds the latest instance created, so later steps such as closing record managers or page rank
 * sorting act on the most recent run.
 */
public class moteurRecherche extends Frame {

	private Label labResultat, labInfo;
	private TextField texRequete;
	private Label texTitre;
	private MenuBar mb;
	private Menu menFichier, menInterro, menOptions;
	private MenuItem menItemAPropos, menItemGlossaire, menItemQuitter, menItemAide, menItemCrawlerFichier,menItemCrawlerOptions;
	private MenuItem menItemRequeteur, menItemAdmin;
	/**
	 * Static, like the two buttons and history stacks, so the class-level getters at the end can
	 * hand them out without an instance.
	 */
	private static MenuItem menItemPrecedent, menItemSuivant;
	private static Button bouRechercher, bouPrecedent, bouSuivant;
	private BoiteDialogue boiDialAide, boiDialAPro, boiDialGlo, boiteDialogue;
	private TextArea texAreaInfo;
	private MenuDialogue menuDialCrawler, menuFermer, menuEcraserBdd;
	private MenuOptionCrawler moc;
	static MenuOptionRequeteur mor;
	private MenuOptionAdmin moa;
	private NavigateurWeb navWeb;
	private JScrollPane scrollNavWeb;
	/**
	 * Back stack of page paths; its last element is the result page on screen. It is null until
	 * the constructor replaces it, so the static getter returns null before then.
	 */
	private static Vector<String> pilePrecedent = null;
	/**
	 * Forward stack filled by Precedent; its last element is the page Suivant will show next, and
	 * a new search empties it.
	 */
	private static Vector<String> pileSuivant = null;
	/**
	 * Crawled domains as returned by Helper, re-read each time they are listed. It may be null,
	 * which is why every loop over it checks first.
	 */
	Vector<String> domainesCrawler = null;

	/**
	 * Replaced when the application options are validated. It stays null if the first build in the
	 * constructor throws.
	 */
	private CrawlerJA crawler = null;
	/**
	 * Set by each crawl after the crawler finishes; its record managers are closed before the
	 * databases are deleted.
	 */
	private IndexeurJA indexeur = null;
	/**
	 * A new instance is made for every search, so it holds the record managers of the last query
	 * only.
	 */
	private RequeteurJA requeteur = null;

	/**
	 * Builds the widgets and dialogs, then a crawler from the dialogs' current default values,
	 * then lays out the grid. The last step enables or disables search depending on whether
	 * databases survive from an earlier session.
	 */
	public moteurRecherche() {
		System.out.println("Chargement de l'application ja2009, veuillez patienter ...");
		setTitle("Moteur de recherche de JA 2009 ");
		setSize(1024, 800);
		setLayout(new GridBagLayout());
		addWindowListener(new Fermer());
		setBackground(Color.lightGray);
		setMinimumSize(new Dimension(1024, 800));
		
		// The home page is generated on disk and its path becomes the first page shown. It is not
		// pushed onto the back stack, so history starts with the first search result.
		String path = Helper.creerFichierAccueil("&nbsp;&nbsp;&nbsp;&nbsp;Pas de resultats pour le moment");
		pilePrecedent = new Vector<String>();
		pileSuivant = new Vector<String>();
		domainesCrawler = new Vector<String>();
		
		labResultat = new Label("Resultat - web:");
		labInfo = new Label("Inofmrations");
		navWeb = new NavigateurWeb(path);
		navWeb.setUrlEnCours(path);
		scrollNavWeb = new JScrollPane(navWeb);
		
		texAreaInfo = new TextArea();
		texAreaInfo.setEditable(false);
		texAreaInfo.setMaximumSize(new Dimension(50,50));
		
		texRequete = new TextField();
		texRequete.setBackground(Color.WHITE);
		texRequete.setSize(200, 300);

		texTitre = new Label("<COPYRIGHT> JA 2009 (c) </COPYRIGHT>");
		texTitre.setSize(500,30);
		texTitre.setBackground(Color.LIGHT_GRAY);

		mb = new MenuBar();

		menFichier = new Menu("Fichier");
		menInterro = new Menu("?");
		menOptions = new Menu("Options");

		menItemAPropos = new MenuItem("A Propos");
		menItemAPropos.addActionListener(new OptionMenu());
		menItemAide = new MenuItem("Aide");
		menItemAide.addActionListener(new OptionMenu());
		menItemQuitter = new MenuItem("Quitter");
		menItemQuitter.addActionListener(new OptionMenu());
		menItemCrawlerFichier = new MenuItem("Crawler");
		menItemCrawlerFichier.addActionListener(new OptionMenu());
		menItemCrawlerOptions = new MenuItem("Crawleur");
		menItemCrawlerOptions.addActionListener(new OptionMenu());
		menItemRequeteur = new MenuItem("Requeteur");
		menItemRequeteur.addActionListener(new OptionMenu());
		menItemGlossaire = new MenuItem("Glossaire");
		menItemGlossaire.addActionListener(new OptionMenu());
		menItemPrecedent = new MenuItem("Precedent");
		menItemPrecedent.addActionListener(new OptionMenu());
		// Both history items start disabled and are switched on only by the stack size checks in
		// the listeners.
		menItemPrecedent.setEnabled(false);
		menItemSuivant = new MenuItem("Suivant");
		menItemSuivant.addActionListener(new OptionMenu());
		menItemSuivant.setEnabled(false);
		menItemAdmin = new MenuItem("Administration");
		menItemAdmin.addActionListener(new OptionMenu());

		mb.add(menFichier);
		mb.add(menOptions);
		mb.add(menInterro);

		menFichier.add(menItemCrawlerFichier);
		// Menu.add(String) creates a plain item with this label and no listener, so it only acts
		// as a visual separator.
		menFichier.add("   -------");
		menFichier.add(menItemPrecedent);
		menFichier.add(menItemSuivant);
		menFichier.add("   -------");
		menFichier.add(menItemQuitter);

		menOptions.add(menItemCrawlerOptions);
		menOptions.add(menItemRequeteur);
		menOptions.add(menItemAdmin);

		menInterro.add(menItemAide);
		menInterro.add(menItemAPropos);
		menInterro.add(menItemGlossaire);
		
		bouRechercher = new Button("Rechercher");
		bouRechercher.addActionListener(new OptionBouton());
		
		bouPrecedent = new Button("Precedent");
		// The history buttons share the OptionMenu listener with the menu items; its branches test
		// for either source, so button and item always do the same thing.
		bouPrecedent.addActionListener(new OptionMenu());
		bouPrecedent.setEnabled(false);
		bouPrecedent.setSize(250, 30);
		
		bouSuivant = new Button("Suivant");
		bouSuivant.addActionListener(new OptionMenu());
		bouSuivant.setEnabled(false);
		bouSuivant.setSize(250, 30);

		// Generic message dialog reused for seed warnings; its title and text are reset every time
		// it is shown.
		boiteDialogue = new BoiteDialogue(this);
		
		boiDialAide = new BoiteDialogue(this);
		boiDialAide.setTitle("Aide");
		boiDialAide.setText("\t Pour effectuer des recherches il faut au prealable qu'un crawlerr* est ete lance."
		+ " Si vous ne pouvez pas cliquer sur le bouton \"Rechercher\" de la fenetre principale, "
		+"c'est parce qu'aucun site n'a ete crawler*.\n"
		+"\t Pour lancer le crawler*, vous devez aller dans le menu \"Fichier -> Crawler\". Dans la boite de dialogue qui s'ouvrira"
		+" vous devez indiquer l'url* du site que vous voullez indexer*, puis cliquer sur \"Valider\".\n"
		+"\t Il ne vous reste plus qu'a effectuer des requetes* en saisissant des mots cles dans la zone de recherche et de cliquer"
		+"sur \"Rechercher\"\n\t Si vous voullez recuperer toutes les images indexees saisissez le mot cle \"images\".\n\t Pour recuperer tous les documents"
		+ " saisissez le mot cle \"documents\"\n\t Pour toutes les videos : \"videos\"\n\t Et enfin pout toutes les musiques : \"musiques\"");

		boiDialAPro = new BoiteDialogue(this);
		boiDialAPro.setTitle("A Propos");
		boiDialAPro
				.setText(" Application JA 2009\n Version 1.0\n Creee en 2009 par Paul et Marc au sein de "
						+ "l'Universite de Bretagne Sud\n contact@mail.example\n <copyroght> JA 2009 (c) </copyright>\n\n\n\t\t"
						+ "-----------------------------------------------------------------------------------\n\n\nCette "
						+ "application s'apparente a un moteur de recherche. Elle vous permet d'indexer* une partie du web "
						+ "pour,par la suite, y effectuer des recherches par mots cles.");

		boiDialGlo = new BoiteDialogue(this);
		boiDialGlo.setTitle("Glossaire");
		boiDialGlo.setText("\n   * Crawler :\n\tUn robot d'indexation (ou litteralement araign\u00ef\u00bf\u00bde du Web ; en anglais\n"
		+ "\tweb crawler ou web spider) est un logiciel qui explore automatiquement \n"
		+ "\tle Web. Il est generalement concu pour collecter les ressources (pages web,\n"
		+ "\t images, videos, documents Word, PDF ou PostScript, etc.),\n"
		+ "\t afin de permettre \u00ef\u00bf\u00bd un moteur de recherche de les indexer.\n\n   * Indexer : \n"
		+ "\tL'indexation d'un texte consiste a reperer dans celui-ci certains mots ou expressions\n\tparticulierement significatifs (appeles termes) dans un contexte donne, et a\n"
		+"\tcreer un lien entre ces termes et le texte original. Par exemple, les pages\n\t d'index d'un livre reprennent (parfois) les termes significatifs apparaissant\n"
		+"\tdans le livre, et les relient aux pages du livre ou ces termes (ou leurs synonymes)\n"
		+"\tapparaissent. Ceci facilite pour le lecteur la localisation des pages\n\tou sections ou l'on mentionne un sujet particulier. De meme, la table des\n"
		+"\tmatieres d'un livre est une forme (assez grossiere) d'indexation.\n"
		+"\tPour donner un exemple concret, cette page-meme de Wikipedia est indexee par le\n"
		+"\tterme \" Indexation \", ce qui vous a sans doute permis de la trouver\n"
		+"\tsans lire auparavant toutes les pages.\n"
		+"\tD'autre part, on peut indexer des objets qui ne soient \n"
		+"\tpas necessairement du texte : un catalogue de musee indexe\n"
		+"\tles objets du musee, et pourrait comprendre un index de termes\n"
		+"\trelies a ces objets.\n\n   * Requete : \n"
		+"\tEn informatique, une requete (en anglais request) est une demande de traitement. \n"
		+"\tLe terme est notamment employe dans le contexte :  \n"
		+"\t\t* des bases de donnees, une requ\u00ef\u00bf\u00bdete correspond a l'interrogation d'une\n"
		+"\t\t  base pour en recuperer une certaine partie des donnees ; \n"
		+"\t\t* des protocoles client-serveur, une requete est le\n"
		+"\t\t  message initial envoyepar le client vers le serveur. Le message du serveur\n"
		+"\t\t  etant la reponse.\n\n   * URL : \n"
		+"\tUne URL, de l'anglais Uniform Resource Locator, litt\u00e9ralement \u00ab localisateur\n"
		+"\t uniforme de ressource \u00bb, est une cha\u00eene de caract\u00e8res utilis\u00e9e pour adresser \n"
		+"\tles ressources du World Wide Web : document HTML, image, son, forum Usenet, \n"
		+"\tbo\u00eete aux lettres \u00e9lectronique, etc. \n"
		+"\tElle est informellement appel\u00e9e une adresse web. En 2008, l'usage du f\u00e9minin\n"
		+"\t ou du masculin pour l'abr\u00e9viation \u00ab URL \u00bb (un ou une URL ?) semble assez flottant. \n"
		+"\tEn France, d'apr\u00e8s le Journal officiel du 16 mars 1999, \u00ab URL \u00bb peut \u00eatre traduit par \n"
		+"\tadresse r\u00e9ticulaire ou adresse universelle.\n\n   * Seed : \n"
		+"\tLe seed est l'url source, pour cette application le seed \n"
		+"\tsera la preimiere url que le crawler va utiliser.\n");

		menuDialCrawler = new MenuDialogue(this);
		// Every dialog button gets a Valider instance, which holds no state and dispatches on the
		// event source, so one class serves all the dialogs.
		menuDialCrawler.getboutonValider().addActionListener(new Valider());

		moc = new MenuOptionCrawler(this);
		moc.getBval().addActionListener(new Valider());
		moc.getBann().addActionListener(new Valider());

		mor = new MenuOptionRequeteur(this);
		mor.getBval().addActionListener(new Valider());
		mor.getBann().addActionListener(new Valider());
		
		moa = new MenuOptionAdmin(this);
		moa.getBval().addActionListener(new Valider());
		moa.getBann().addActionListener(new Valider());

		// The closing dialog reuses the crawl dialog class: its text field becomes a read-only
		// question, the number label is blanked and the buttons are relabelled. "oui" deletes the
		// databases and exits, while "non" exits and keeps them for the next start.
		menuFermer = new MenuDialogue(this);
		menuFermer.getboutonValider().addActionListener(new Valider());
		menuFermer.setTitle("Supprimer les base de donnees ...");
		menuFermer.getTfnom().setText("Supprimer les bases de donnees en quittant?");
		menuFermer.getTfnom().setEditable(false);
		menuFermer.getLnum().setText("");
		menuFermer.getBann().addActionListener(new Valider());
		menuFermer.getBann().setLabel("non");
		menuFermer.getboutonValider().setLabel("oui");
		
		// Same reuse for the overwrite question. It is shown when the seed's domain is already in
		// Helper's record, and "oui" there runs the crawl that was held back.
		menuEcraserBdd = new MenuDialogue(this);
		menuEcraserBdd.getboutonValider().addActionListener(new Valider());
		menuEcraserBdd.setTitle("Ecraser les bases de donnees ...");
		menuEcraserBdd.getTfnom().setText("Ecraser les bases de donnees actuelles ?");
		menuEcraserBdd.getTfnom().setEditable(false);
		menuEcraserBdd.getLnum().setText("");
		menuEcraserBdd.getBann().addActionListener(new Valider());
		menuEcraserBdd.getBann().setLabel("non");
		menuEcraserBdd.getboutonValider().setLabel("oui");

		// The application options are read once here. A flag is on only when its text is exactly
		// "oui"; any other text leaves it off.
		boolean proxy = moa.getTfproxy().getText().equals("oui");
		String adresse = moa.getTfaddproxy().getText();
		// The port text must parse as an int. This parse sits outside the try below, so a
		// non-numeric port throws out of the constructor.
		int port = Integer.parseInt(moa.getTfportproxy().getText());
		boolean deb = moa.getTfdebug().getText().equals("oui");
		boolean inf = moa.getTfinfo().getText().equals("oui");

		try{
		// The seed comes from the crawl dialog's default text. Any exception here, such as a
		// malformed URL or a non-numeric page count, is swallowed and the crawler stays null.
		crawler = new CrawlerJA(new URL(menuDialCrawler.getTfnom().getText()), Integer.parseInt(moc.getTfnbfic()), 
				proxy, adresse, port, deb, inf);
		} catch (Exception e) {}

		
		setMenuBar(mb);
		
		// One constraints object is reused for every component, so each field keeps its last value
		// until reset. For example, the gridwidth of 5 set for the result label also applies to
		// the browser pane and both information rows, and weightx stays 1 after the search button.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 100, 50, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 1;
		gbc.gridy = 0;
		add(texTitre, gbc);
		
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0.5;
		// Suivant and Precedent share cell (0,1). The east anchor for one and the west anchor for
		// the other push them to opposite sides of that cell.
		add(bouSuivant, gbc);
		gbc.insets = new Insets(0, 5, 0, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0.5;
		add(bouPrecedent, gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 5, 0, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 2;
		add(texRequete, gbc);
		gbc.gridx = 4;
		gbc.gridy = 1;
		gbc.weightx = 1;
		add(bouRechercher, gbc);
		gbc.insets = new Insets(10, 5, 0, 5);
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 5;
		add(labResultat, gbc);
		gbc.insets = new Insets(0, 5, 10, 5);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 3;
		// Only the browser row gets vertical weight, so it takes all extra height when the frame
		// grows; weighty goes back to 0 for the rows after it.
		gbc.weighty = 1;
		add(scrollNavWeb, gbc);
		gbc.insets = new Insets(0, 5, 0, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		// Rows 4 to 14 hold nothing and take no height, so the information label and area sit
		// directly under the browser.
		gbc.gridy = 15;
		gbc.weighty = 0;
		add(labInfo, gbc);
		gbc.insets = new Insets(0, 5, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 16;
		gbc.weightx = 1;
		add(texAreaInfo, gbc);
		

		texAreaInfo.setText(" Bienvenue sur le moteur de recherche JA 2009\n");
		
		texAreaInfo.append(" Nous sommes le " + Helper.date() + "\n\n");
		
		// Databases left by a session closed with "non" are found here, so searching is allowed at
		// once, without a new crawl.
		if(Helper.existeBdd())
		{
			texAreaInfo.append(" Verification en cours : \n");
			texAreaInfo.append("	 Lors de la derniere utilisation de l'application JA 2009, les bases de donnees n'ont pas ete supprimees,\n"
					+"	 vous pouvez donc effectuer une requete des a present si vous le souhaitez.\n");
			bouRechercher.setEnabled(true);
			domainesCrawler = Helper.recupererDomaineCrawler();
			texAreaInfo.append("	 Les domaines crawler pour les bdd en cours sont : \n");
			if(domainesCrawler != null)
			{
				for(int i = 0; i<domainesCrawler.size() ; i++)
				{
					texAreaInfo.append("		 " + domainesCrawler.elementAt(i) + "\n"); 
				}
			}
		}
		else
		{
			texAreaInfo.append("	 Il n'y a pas de base donnees, avant de pouvoir effectuer une recherche vous devez\n"
					+"	 commncer par lancer un nouveau crawler en cliquant sur \"Fichier -> Crawler\"\n");
			bouRechercher.setEnabled(false);
		}
	}

	/**
	 * Closing the window never disposes the frame here. With databases present it only shows the
	 * confirmation, and both of its buttons end the process in Valider.
	 */
	class Fermer extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			if(Helper.existeBdd())
			{
				menuFermer.setVisible(true);
			}
			else System.exit(0);
		}
	}

	/**
	 * Handles the menu items and the two history buttons. The branches are independent ifs on the
	 * event source, and a source matches at most one of them.
	 */
	class OptionMenu implements ActionListener 
	{

		public void actionPerformed(ActionEvent e) 
		{
			if (e.getSource() == menItemAPropos) 
			{
				texAreaInfo.append("\n Ouverture du menu \"A Propos\"\n");
				texAreaInfo.append("	 Affichage d'une boite de dialogue donnant des informations sur le programme JA 2009\n");
				boiDialAPro.setVisible(true);
			}
			if (e.getSource() == menItemAide) 
			{
				texAreaInfo.append("\n Ouverture du menu \"Aide\"\n");
				texAreaInfo.append("	 Ce menu peut vous aider pour utiliser cette application JA 2009\n");
				boiDialAide.setVisible(true);
			}
			if (e.getSource() == menItemQuitter) 
			{
				// Same rule as closing the window: ask about the databases only when some exist,
				// otherwise exit at once.
				if(Helper.existeBdd()) menuFermer.setVisible(true);
				else System.exit(0);
			}
			if (e.getSource() == menItemCrawlerFichier) 
			{
				texAreaInfo.append("\nOuverture du menu \"Crawler\" :\n");
				texAreaInfo.append("	 Vous devez indiquer un url de depart pour le crawler\n");
				texAreaInfo.append("	 Si vous decidez de crawler un domaine qui a deja ete crawler\n"
						+ "	 alors les anciennes bases de donnees seront ecrasees\n");
				// The list is re-read on each opening, so domains recorded by crawls since startup
				// appear too.
				domainesCrawler = Helper.recupererDomaineCrawler();
				texAreaInfo.append("	 Les domaines deja crawler sont : \n");
				if(domainesCrawler != null)
				{
					for(int i = 0; i<domainesCrawler.size() ; i++)
					{
						texAreaInfo.append("		 " + domainesCrawler.elementAt(i) + "\n"); 
					}
				}
				menuDialCrawler.setVisible(true);
			}
			if (e.getSource() == menItemCrawlerOptions) 
			{
				texAreaInfo.append("\n Ouverture du menu \"Configuration du crawler\"\n");
				texAreaInfo.append("	 Ce menu vous permet de configurer les actions du crawler\n");
				moc.setVisible(true);
			}
			if (e.getSource() == menItemRequeteur) 
			{
				texAreaInfo.append("\n Ouverture du menu \"Configuration du requeteur\"\n");
				texAreaInfo.append("	 Ce menu vous permet de configurer le requeteur, vous pourrez choisir le type de resultat que vous souhaitez\n");
				mor.setVisible(true);
			}
			if (e.getSource() == menItemAdmin) 
			{
				texAreaInfo.append("\n Ouverture du menu \"Administration\"\n");
				texAreaInfo.append("	 Ce menu vous permet de configurer l'application, vous pourrez indiquer les parametrse du proxy\n"
						+"	 si vous utilisez un firewall, ou encore si vous souhaitez lancer l'application en mode DEBUG ou en mode INFO\n");
				moa.setVisible(true);
			}
			if (e.getSource() == menItemGlossaire) 
			{
				texAreaInfo.append("\n Ouverture du menu \"Glossaire\"\n");
				texAreaInfo.append("	 Ce menu vous permet d'afficher le glossaire de cette application JA 2009\n");
				boiDialGlo.setVisible(true);
			}
			// Moves the current page to the forward stack and shows the new top. With back
			// [A,B,C]: C goes to forward, B is shown, and back stays enabled since two entries
			// remain. A second press leaves [A] with forward [C,B], and back is disabled.
			if ((e.getSource() == menItemPrecedent) || (e.getSource() == bouPrecedent)) 
			{
				texAreaInfo.append("\n Chargement de la page precedente" + "  .  .  .\n");
			// Back is only enabled while the stack holds two or more paths, so after this removal
			// at least one path is left for lastElement below.
			pileSuivant.add(pilePrecedent.remove(pilePrecedent.size() - 1));
			if (pilePrecedent.size() == 1) 
			{
					menItemPrecedent.setEnabled(false);
				bouPrecedent.setEnabled(false);
			}
			// After moving back there is always something to go forward to.
			menItemSuivant.setEnabled(true);
			bouSuivant.setEnabled(true);
			try
			{
				// The empty local page is loaded before the target on every navigation in this
				// class, so the pane leaves its current document even when the target path is the
				// same. It is read at once: loaded in the background like the target, it could be
				// shown after it and leave the pane blank.
				((AbstractDocument) navWeb.getDocument()).setAsynchronousLoadPriority(-1);
				navWeb.setPage(Helper.creerUrlLocal("./ressources/vide.html"));
				navWeb.setPage(pilePrecedent.lastElement());
				}
				catch (IOException ioe)
				{
					// A load failure is printed and the stacks keep their new state even though
					// the pane was not updated.
					ioe.printStackTrace();
				
				}
			}
			// Mirror of Precedent. With back [A] and forward [C,B]: B moves back to give [A,B], B
			// is shown, forward still holds C so it stays enabled, and back is enabled since the
			// stack holds two entries.
			if ((e.getSource() == menItemSuivant) || (e.getSource() == bouSuivant)) 
			{
				texAreaInfo.append("\n Chargement de la page suivante" + "  .  .  .\n");
				pilePrecedent.add(pileSuivant.remove(pileSuivant.size() - 1));
				if (pileSuivant.isEmpty())
				{
					menItemSuivant.setEnabled(false);
					bouSuivant.setEnabled(false);
				}
				if (pilePrecedent.size() > 1)
				{
					menItemPrecedent.setEnabled(true);
					bouPrecedent.setEnabled(true);
				}
				try
				{
					((AbstractDocument) navWeb.getDocument()).setAsynchronousLoadPriority(-1);
					navWeb.setPage(Helper.creerUrlLocal("./ressources/vide.html"));
					navWeb.setPage(pilePrecedent.lastElement());
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Handles every dialog button wired in the constructor. Each branch compares the source with
	 * one button, so one press runs one branch.
	 */
	class Valider implements ActionListener 
	{
		
		public void actionPerformed(ActionEvent e) 
		{
			// "oui" on the closing dialog closes the main record manager of the query engine and
			// indexer, if they exist, before the database files are deleted.
			if (e.getSource() == menuFermer.getboutonValider()) 
			{
				try
				{
					if(requeteur != null)
					{
					    requeteur.getRecman().close();
					}
					if(indexeur != null)
					{
						indexeur.getRecman().close();
					}
					
				}
					catch (IOException ioe)
					{
						ioe.printStackTrace();
					}
					// Deletion and exit run even when a close above failed and only printed its
					// exception.
					Helper.supprimerbdd();
					Helper.supprimerDomaineCrawler();
					System.exit(0);
			}
			

			// Confirmed overwrite. The crawler is still configured from the seed step that opened
			// this dialog, so the crawl runs with that seed, page limit and domain setting.
			if(e.getSource() == menuEcraserBdd.getboutonValider())
			{
				// The dialog is hidden before the long crawl and index steps that follow.
				menuEcraserBdd.setVisible(false);

				texAreaInfo.append(" Suppression des bases de donnees existantes\n");
				try
				{
					// Every record manager of both components, media ones included, is closed
					// before their files are deleted.
					if(requeteur != null)
					{
						requeteur.getRecmanVideo().close();
						requeteur.getRecmanImage().close();
						requeteur.getRecmanAudio().close();
						requeteur.getRecmanDocument().close();
						requeteur.getRecman().close();
					}
					if(indexeur != null)
					{
						indexeur.getRecmanVideo().close();
						indexeur.getRecmanImage().close();
						indexeur.getRecmanAudio().close();
						indexeur.getRecmanDocument().close();
						indexeur.getRecman().close();
					}
					
				}
					catch (IOException ioe)
					{
						ioe.printStackTrace();
					}
				Helper.supprimerbdd();
				Helper.supprimerDomaineCrawler();
				
				texAreaInfo.append(" Traitement des entrees terminee avec succes\n"
						+"\n Lancement du crawler, veuillez patienter\t\t\t  .  .  . \n");
				// run is called directly, not through a thread start, so the crawl finishes on
				// this event thread before the next message is appended and the window does not
				// respond meanwhile.
				crawler.run();
				texAreaInfo.append(" Le crawler s'est termine correctement!\n");
				texAreaInfo.append("\n Vous pouvez modifier les parametres du crawler dans"
						+ " le menu de configuration \"Options -> Crawler\"\n");
				// The domain was stored in the crawler options dialog during the seed step, before
				// this confirmation was asked.
				Helper.ajouterDomaineCrawler(moc.getDomaine());
				
				
				texAreaInfo.append("\n\n ----------------------------------------------------------------\n"
						+" LANCEMENT DE L'INDEXEUR\n"
						+" ----------------------------------------------------------------\n");
				boolean deb = moa.getTfdebug().getText().equals("oui");
				// The indexer works on the URLs the crawl just visited; debug mode is read again
				// so a later change in the options applies.
				indexeur = new IndexeurJA(crawler.urlVisite, deb);
				texAreaInfo.append(" Debut de l'indexation .  .  .\n");
				indexeur.run();
				texAreaInfo.append(" Indexation termine avec succes\n");
				// Per the messages, the first cell is the total of indexed words and the second
				// the number of distinct ones.
				int[] tab = indexeur.recupererNombreMotIndexer();
				texAreaInfo.append("	 -> "+ tab[0] +" mots indexes\n");
				texAreaInfo.append("	 -> dont "+ tab[1] +" mots differents\n");
				
				bouRechercher.setEnabled(true);
			}
			
			// "non" exits without deleting, so the next start finds the databases and enables
			// search at once.
			if(e.getSource() == menuFermer.getBann())
			{
				System.exit(0);
			}
			
			// Declining the overwrite only hides the dialog; the crawler keeps the seed already
			// set.
			if(e.getSource() == menuEcraserBdd.getBann())
			{
				texAreaInfo.append(" Annulation du nouveau crawler\n");
				menuEcraserBdd.setVisible(false);
			}
			
			
			// New crawl: checks the seed, sets the crawler from the options, and either runs crawl
			// and index at once or asks before overwriting a domain already crawled.
			if (e.getSource() == menuDialCrawler.getboutonValider()) {
				boolean bonneUrl = true;
				URL url = null;
				texAreaInfo.append("\n\n ----------------------------------------------------------------\n"
						+" LANCEMENT D'UN NOUVEAU CRAWLER\n"
						+" ----------------------------------------------------------------\n\n Traitement des entrees :\n");
				menuDialCrawler.setVisible(false);
				String seed = menuDialCrawler.getTfnom().getText();
				texAreaInfo.append("	 Verification du seed : " + seed + "\n");
			
				if(seed.equals("") || seed.equals("http://www.") )
				{
					boiteDialogue.setTitle("Attention !!");
					boiteDialogue.setText("Vous devez renseigner un seed pour lancer le crawler");	
					boiteDialogue.setVisible(true);
					bonneUrl = false;
					texAreaInfo.append("		 -> Attention, Seed invalide\n");
				}
				else
				{
					try
					{
						if(seed.startsWith("www."))
						{
							url = new URL("http://"+seed);
						}
						else url = new URL(seed);
						
						// The seed is set only on a valid URL, so an invalid entry leaves the
						// previous seed on the crawler.
						crawler.setSeed(url);
						texAreaInfo.append("		 -> ok, seed valide\n");
						
					}
					catch (MalformedURLException ex)
					{
						boiteDialogue.setTitle(" Erreur !!");
						boiteDialogue.setText(" Le seed que vous avez indique pour le crawler n'est pas correct");	
						boiteDialogue.setVisible(true);
						bonneUrl = false;
						texAreaInfo.append("		 -> Attention, Seed invalide\n");
					}
				}
				
				// Reached only after a URL was built, so url is not null here.
				if(bonneUrl)
				{
					boolean dejaCrawler = false;
					String domain = url.toString();
					// le premier niveau de l'hote (www.) n'est retire que s'il en reste au moins deux
					domain = domain.substring(url.getHost().split("\\.").length > 2 ? domain.indexOf(".") + 1 : domain.indexOf("://") + 3);
					moc.setDomaine(domain);
					moc.repaint();
					texAreaInfo.append("	 Rester dans le domaine du seed (" + domain + ") : " + moc.getTfdomain() + "\n");
					texAreaInfo.append("		 -> ok\n");
					// Any text other than "oui" or "non" leaves the crawler's domain flag as it
					// was. The flag is set through a static method on the class, not on this
					// instance.
					if(moc.getTfdomain().equals("oui")) 
					{
						CrawlerJA.setRESTER_DANS_DOMAINE(true);
					}
					else
					{
						if(moc.getTfdomain().equals("non"))
						{
							CrawlerJA.setRESTER_DANS_DOMAINE(false);
						}
					}
					// The page count text must parse as an int; a parse failure throws out of the
					// handler after the messages above.
					crawler.setNbMaxPage(Integer.parseInt(moc.getTfnbfic()));
					texAreaInfo.append("	 Nombre de pages a crawler : " + moc.getTfnbfic() + "\n");
					texAreaInfo.append("		 -> ok\n");
					if(moa.getTfproxy().getText().equals("oui"))
					{
						texAreaInfo.append("	 Utilisation d'un proxy : " + moa.getTfproxy().getText() + "\n");
						texAreaInfo.append("		 adresse : " + moa.getTfaddproxy().getText() + "\n");
						texAreaInfo.append("		 port : " + moa.getTfportproxy().getText() + "\n");
					}
					else
					{
						texAreaInfo.append("	 Utilisation d'un proxy : " + moa.getTfproxy().getText() + "\n");
					}
					
					texAreaInfo.append("	 Mode debug : " + moa.getTfdebug().getText() +"\n");
					texAreaInfo.append("	 Mode info : " + moa.getTfinfo().getText() + "\n");
					
					// The already-crawled check runs only when databases exist; without them every
					// domain counts as new.
					if(Helper.existeBdd())
					{
						texAreaInfo.append("	 Verification des domaines deja crawler: \n");
						domainesCrawler = Helper.recupererDomaineCrawler();
						if(domainesCrawler != null)
						{
							for(int i = 0; i<domainesCrawler.size() ; i++)
							{
								texAreaInfo.append("		 " + domainesCrawler.elementAt(i) + "\n"); 
							}
						}
						
						// The match is on exact strings, path included, so "example.org/a" and
						// "example.org/b" are treated as different domains.
						if(domainesCrawler !=null && domainesCrawler.contains(domain))
						{
							texAreaInfo.append(" Le seed que vous avez indique (" + domain + ") a deja ete crawler\n");
							texAreaInfo.append("	 Voulez-vous ecraser les bases de donnees?\n");
							dejaCrawler = true;
						}
					}
					else
					{
						texAreaInfo.append(" Creation des nouvelles bases de donnees\n");
					}
					
					if(dejaCrawler == false)
					{
						texAreaInfo.append(" Traitement des entrees terminee avec succes\n"
								+"\n Lancement du crawler, veuillez patienter\t\t\t  .  .  . \n");
						// Same direct, blocking run as in the overwrite branch.
						crawler.run();
						
						texAreaInfo.append(" Le crawler s'est termine correctement!\n");
						texAreaInfo.append("\n Vous pouvez modifier les parametres du crawler dans"
						+ " le menu de configuration \"Options -> Crawler\"\n");

						// The domain is recorded after the crawl, so the next crawl of the same
						// seed domain asks before overwriting.
						Helper.ajouterDomaineCrawler(domain);
						
						
						texAreaInfo.append("\n\n ----------------------------------------------------------------\n"
						+" LANCEMENT DE L'INDEXEUR\n"
						+" ----------------------------------------------------------------\n");
						boolean deb = moa.getTfdebug().getText().equals("oui");
						indexeur = new IndexeurJA(crawler.urlVisite, deb);
						texAreaInfo.append(" Debut de l'indexation .  .  .\n");
						indexeur.run();
						texAreaInfo.append(" Indexation termine avec succes\n");
						int[] tab = indexeur.recupererNombreMotIndexer();
						texAreaInfo.append("	 -> "+ tab[0] +" mots indexes\n");
						texAreaInfo.append("	 -> dont "+ tab[1] +" mots differents\n");
						
						// Search becomes available once crawl and index have run in this session.
						bouRechercher.setEnabled(true);
					}
					else
					{
						// Le domaine existe deja : on demande confirmation avant d'ecraser les bases
						menuEcraserBdd.setVisible(true);
					}
					
				}
			}

			// Applies the crawler options to the current crawler: the domain flag under the same
			// oui/non rule as above, and the page limit.
			if (e.getSource() == moc.getBval()) 
			{
				if(moc.getTfdomain().equals("oui")) 
				{
					CrawlerJA.setRESTER_DANS_DOMAINE(true);
				}
				else
				{
					if(moc.getTfdomain().equals("non"))
					{
						CrawlerJA.setRESTER_DANS_DOMAINE(false);
					}
				}
				crawler.setNbMaxPage(Integer.parseInt(moc.getTfnbfic()));
				
				texAreaInfo.append("\n La nouvelle configuration du crawler est bien prise en compte : \n	 Nombre d'url a crawler : " 
						+ moc.getTfnbfic() +"\n	 Rester dans le domaine : " + moc.getTfdomain() + "\n");	
			}
			// Cancelling only reports the values the dialog now holds; the crawler is not touched.
			if (e.getSource() == moc.getBann()) 
			{
				texAreaInfo.append("\n Recuperation des anciens parametres de configuration du crawler : " 
						+ "\n	 Nombre d'url a crawler : " + moc.getTfnbfic() +"\n	 Rester dans le domaine : " 
						+ moc.getTfdomain() + "\n");	

			}
			
			// The type text is parsed as an int and used as the key into the dialog's
			// index-to-name map; the resulting name goes into the results label.
			if (e.getSource() == mor.getBval()) 
			{
				labResultat.setText("Resultat - " + mor.inversionIndice.get(Integer.parseInt(mor.getTftype())));
				texAreaInfo.append("\n La nouvelle configuration du requeteur est bien prise en compte : " 
						+ "\n	 Type de resultat attendu : " 
						+ mor.inversionIndice.get(Integer.parseInt(mor.getTftype()))
						+ "\n	 Nombre de resultats a afficher : " 
						+ mor.getTfnbresultats() +"\n");	
			}
			// Cancelling only reports the dialog's current values; the label is unchanged.
			if (e.getSource() == mor.getBann()) 
			{
				texAreaInfo.append("\n Recuperation des anciens parametres de configuration du requeteur : " 
						+ "\n	 Type de resultat attendu : " 
						+ mor.inversionIndice.get(Integer.parseInt(mor.getTftype()))
						+ "\n	 Nombre de resultats a afficher : " 
						+ mor.getTfnbresultats() +"\n");	

			}

			// The report lists proxy address and port only when the proxy is on.
			if (e.getSource() == moa.getBval()) 
			{
				if(moa.getTfproxy().getText().equals("oui"))
				{
				texAreaInfo.append("\n La nouvelle configuration de l'application est bien prise en compte" + "\n	 " +
						"Utilisation d'un proxy : " + moa.getTfproxy().getText() + "\n		 " +
								"adresse du proxy : " + moa.getTfaddproxy().getText() + "\n		 " +
								"port du proxy : " + moa.getTfportproxy().getText() + "\n	 " +
								"mode debug : " + moa.getTfdebug().getText() + "\n	 " + 
								"mode info : " + moa.getTfinfo().getText() + "\n");	
				}
				else
				{
					texAreaInfo.append("\n La nouvelle configuration de l'application est bien prise en compte" + "\n	 " +
							"Utilisation d'un proxy : " + moa.getTfproxy().getText() + "\n	 " +
									"mode debug : " + moa.getTfdebug().getText() + "\n	 " + 
									"mode info : " + moa.getTfinfo().getText() + "\n");	
				}
				// Same derivation as in the constructor: exact "oui" switches a flag on, and the
				// port must parse as an int.
				boolean proxy = moa.getTfproxy().getText().equals("oui");
				String adresse = moa.getTfaddproxy().getText();
				int port = Integer.parseInt(moa.getTfportproxy().getText());
				boolean deb = moa.getTfdebug().getText().equals("oui");
				boolean inf = moa.getTfinfo().getText().equals("oui");
				
				// Recree le crawler avec les nouveaux parametres de l'application
				try
				{
				// The seed is the one already validated, not the dialog text, which may not be a
				// full URL yet.
				crawler = new CrawlerJA(crawler.getSeed(), Integer.parseInt(moc.getTfnbfic()), 
						proxy, adresse, port, deb, inf);
				} catch (Exception ex) {}
				
			}
			
			// Cancelling reports the dialog's current values and leaves the crawler as it is.
			if (e.getSource() == moa.getBann()) 
			{
				if(moa.getTfproxy().getText().equals("oui"))
				{
				texAreaInfo.append("\n Recuperation des anciens parametres de configuration de l'application" + "\n	 " +
						"Utilisation d'un proxy : " + moa.getTfproxy().getText() + "\n		 " +
								"adresse du proxy : " + moa.getTfaddproxy().getText() + "\n		 " +
								"port du proxy : " + moa.getTfportproxy().getText() + "\n	 " +
								"mode debug : " + moa.getTfdebug().getText() + "\n	 " + 
								"mode info : " + moa.getTfinfo().getText() + "\n");	
				}
				else
				{
					texAreaInfo.append("\n Recuperation des anciens parametres de configuration de l'application" + "\n	 " +
							"Utilisation d'un proxy : " + moa.getTfproxy().getText() + "\n	 " +
									"mode debug : " + moa.getTfdebug().getText() + "\n	 " + 
									"mode info : " + moa.getTfinfo().getText() + "\n");	
				}
								
			}
			
			
		}
	}
	
	
	/**
	 * Runs a search for the typed text and shows the generated page, or shows a prompt page when
	 * the field is empty.
	 */
	class OptionBouton implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == bouRechercher) 
			{
				try
				{
					texAreaInfo.append("\n\n ----------------------------------------------------------------\n"
							+" LANCEMENT D'UNE NOUVELLE REQUETE\n"
							+" ----------------------------------------------------------------\n");
					
					
					texAreaInfo.append("\nCreation de la requete" + "  .  .  .\n");
					// Only an exactly empty field is rejected; text made only of spaces or
					// punctuation goes on to the split.
					if(!texRequete.getText().equals("")) 
					{
						texAreaInfo.append("Analyse de tous les mots cles saisis:\n");
						// Decoupe la saisie sur la ponctuation et les espaces
						String regex = "[_+\\p{Punct}+\\s+\u00ef\u00bf\u00bd]";
						// The text is lowercased, then split on underscores, plus signs,
						// punctuation, whitespace and the other characters in the class.
						String[] parts = texRequete.getText().toLowerCase().split(regex);
						String motcle = Helper.join(" ", parts);
						String[] listeMotCle = motcle.split(" ");
						
						for(int i = 0 ; i<listeMotCle.length; i++)
						{
							texAreaInfo.append("	" + listeMotCle[i] + "\n");
							
						}
						boolean deb = moa.getTfdebug().getText().equals("oui");
						// A fresh query engine replaces the previous one; the closing and
						// overwrite branches close the record managers of the one held here.
						requeteur = new RequeteurJA(listeMotCle, deb);
						
						// The result type and the number of results to show must both parse as
						// ints.
						int typeResultat = Integer.parseInt(mor.getTftype());
						
						// The type chosen in the query options decides which kind of result the
						// engine returns.
						requeteur.setTYPE_RECHERCHE(typeResultat);
						int nbResultatAAfficher = Integer.parseInt(mor.getTfnbresultats());
						texAreaInfo.append("\nLancement du requeteur, veuillez patienter" + " .  .  . \n");
						requeteur.run();
						texAreaInfo.append("	Generation du resultat  .  .  .\n");
						Vector<String> vecResultat = requeteur.recupererResultat();
						// Page rank sorting applies only to the "web" type and only when the
						// crawler holds a rank map.
						if(mor.inversionIndice.get(typeResultat) == "web")
						{
							if(crawler.pageRank !=null)
							{
								vecResultat = requeteur.trierAvecPageRank(vecResultat, crawler.pageRank);
							}
							
						}
						texAreaInfo.append("	Generation de la page de resultat" + "  .  .  .\n");
						String path = "";
						// The "image" type gets its own page layout; every other type uses the
						// generic result page. Both are limited to the configured count.
						if((mor.inversionIndice.get(typeResultat)) == "image")
						{
							 path = Helper.creerPageWebImage(vecResultat,nbResultatAAfficher);
						}
						else
						{
							 path = Helper.creerPageWeb(vecResultat,nbResultatAAfficher);
						}
						texAreaInfo.append("	Affichage du resultat\n");
						texAreaInfo.append("\nRappel des parametres de configuration du requeteur,\n");
						texAreaInfo.append("Vous pouvez modifier ces parametres"
								+ " en allant dans \"Options -> Requeteur\"\n");
						texAreaInfo.append("	Le type de media attendu en retour est : " + 
								mor.inversionIndice.get(typeResultat)+ "\n");
						texAreaInfo.append("	Le nombre de resultat afficher est : " 
								+ nbResultatAAfficher + "\n");
				
						((AbstractDocument) navWeb.getDocument()).setAsynchronousLoadPriority(-1);
						navWeb.setPage(Helper.creerUrlLocal("./ressources/vide.html"));
						navWeb.setPage(path);
						navWeb.setUrlEnCours(path);
						// The result page becomes the current entry of the history. The home page
						// is never pushed, so the first result is the floor Precedent cannot go
						// below. Pages left by Precedent are no longer reachable by Suivant.
						pilePrecedent.add(path);
						pileSuivant.clear();
						menItemSuivant.setEnabled(false);
						bouSuivant.setEnabled(false);
						// The first result leaves the stack at one entry and back disabled; a
						// second result makes it two entries and enables back.
						if (pilePrecedent.size() > 1)
						{
							menItemPrecedent.setEnabled(true);
							bouPrecedent.setEnabled(true);
						}
					}
					else 
					{
						// An empty query shows a generated message page. That page is not pushed
						// onto the history, so back and forward are unchanged.
						texAreaInfo.append("	Attention, veuillez saisir au minimum un mot cle\n\n");
						String chemin = Helper.creerFichierAccueil("&nbsp;&nbsp;&nbsp;Vous n'avez pas saisie de mot cle, pour effectuer une requete"
								+ " veuillez au minimum saisir un mot cle");
						((AbstractDocument) navWeb.getDocument()).setAsynchronousLoadPriority(-1);
						navWeb.setPage(Helper.creerUrlLocal("./ressources/vide.html"));
						navWeb.setPage(chemin);
						navWeb.setUrlEnCours(chemin);
					}
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace();
				
				}
			}
		}
	}
	
		

	/**
	 * Entry point: builds the frame, which already checks for existing databases, and shows it.
	 */
	public static void main(String[] args) 
	{
		moteurRecherche pm = new moteurRecherche();
		pm.setVisible(true);
	}
	
	
	/**
	 * Static accessors over the shared history stacks and history controls; the getters return
	 * null until a frame has been built.
	 */
	public static Vector<String> getPilePrecedent() {
		return pilePrecedent;
	}
	public static void setPilePrecedent(Vector<String> pilePrecedent) {
		moteurRecherche.pilePrecedent = pilePrecedent;
	}
	public static Vector<String> getPileSuivant() {
		return pileSuivant;
	}
	public static void setPileSuivant(Vector<String> pileSuivant) {
		moteurRecherche.pileSuivant = pileSuivant;
	}
	public static MenuItem getMenItemPrecedent() {
		return menItemPrecedent;
	}
	public static void setMenItemPrecedent(MenuItem menItemPrecedent) {
		moteurRecherche.menItemPrecedent = menItemPrecedent;
	}
	public static MenuItem getMenItemSuivant() {
		return menItemSuivant;
	}
	public static void setMenItemSuivant(MenuItem menItemSuivant) {
		moteurRecherche.menItemSuivant = menItemSuivant;
	}
	public static Button getBouPrecedent() {
		return bouPrecedent;
	}
	public static void setBouPrecedent(Button bouPrecedent) {
		moteurRecherche.bouPrecedent = bouPrecedent;
	}
	public MenuOptionRequeteur getMor() {
		return mor;
	}
	/**
	 * An instance method that writes the static field, so the new dialog is what every listener
	 * reads from then on.
	 */
	public void setMor(MenuOptionRequeteur mor) {
		moteurRecherche.mor = mor;
	}
}
