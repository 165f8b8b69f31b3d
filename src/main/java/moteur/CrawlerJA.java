package moteur;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class CrawlerJA {

	private static boolean DEBUG = false;	// messages de debug
	private static boolean INFO = false; // messages d'information
	private static boolean RESTER_DANS_DOMAINE = false;

	public int nbMaxPage;
	public String domaineDuSeed = "";
	public Vector<String> extensionsNonTelechargees;

	// les url non encore visitees a explorer
	public Vector<URL> urlAVisiter;
	// les URLs deja visitees
	public Hashtable<URL, Integer> urlVisite;
	// les fore links
	public Hashtable<URL, Vector<Object>> foreLinks;
	// les back links
	public Hashtable<URL, Vector<Object>> backlinks;
	// les url avec leur rang
	public Hashtable<URL, Double> pageRank;

	// le url de depart
	private URL seed;

	//les informations nécessaires pour utiliser un proxy
	private boolean proxy = false;
	private String adresse = "";
	private int port = 0;

	/**
	 * @param url
	 *            : url de départ
	 * @param _nbMaxPage
	 *            : nombre de page max à indexer
	 * @param _debug
	 *            : mode pour debug
	 */
	public CrawlerJA(final URL url, final int _nbMaxPage,boolean _proxy, String _adresse, int _port,
			boolean _debug, boolean _info) {

		DEBUG = _debug;
		INFO = _info;

		proxy = _proxy;
		adresse = _adresse;
		port = _port;

		seed = url;
		nbMaxPage = _nbMaxPage;
	}

	public CrawlerJA() {
	}

	public void init() {
		if (DEBUG) {
			System.out.println("\n\t\t\t\t\tDebut initialisation ...");
		}

		// Initialisation
		urlVisite = new Hashtable<URL, Integer>();
		urlAVisiter = new Vector<URL>();
		foreLinks = new Hashtable<URL, Vector<Object>>();
		backlinks = new Hashtable<URL, Vector<Object>>();
		pageRank = new Hashtable<URL, Double>();

		//tableau contenant les extensions des fichiers que l'on ne telecharge pas
		extensionsNonTelechargees = new Vector<>();

		extensionsNonTelechargees.add("doc");
		extensionsNonTelechargees.add("txt");
		extensionsNonTelechargees.add("ppt");
		extensionsNonTelechargees.add("pdf");
		extensionsNonTelechargees.add("tif");
		extensionsNonTelechargees.add("gif");
		extensionsNonTelechargees.add("png");
		extensionsNonTelechargees.add("jpg");
		extensionsNonTelechargees.add("jpeg");
		extensionsNonTelechargees.add("docx");
		
		//recuperation du domaine du seed
		String domain[] = (seed.getHost()).split("\\.");
		domaineDuSeed = domain[domain.length - 2] +"." + domain[domain.length - 1];

		urlAVisiter.addElement(seed);
		foreLinks.put(seed, new Vector<>());
		backlinks.put(seed, new Vector<>());
		pageRank.put(seed, 1.);

		if (INFO) {
			System.out.println("Debut du crawl avec le seed : " + seed.toString());
		}
		if (DEBUG) {
			System.out
			.println("Le nombre maximum de fichiers a indexer est : "
					+ nbMaxPage);
		}
		if (INFO) {
			System.out.println("\t\t. . . Traitement en cours . . .");
		}

		if (proxy) {
			Properties props = new Properties(System.getProperties());
			props.put("http.proxySet", "true");
			props.put("http.proxyHost", adresse);
			props.put("http.proxyPort", String.valueOf(port));
			System.setProperties(new Properties(props));
		}


		if (DEBUG) {
			System.out.println("\t\t\t\t\t ...Fin initialisation\n");
		}
	}

	/**
	 * @param oldURL
	 *            : l'url dans laquelle on a recupere newUlr
	 * @param newUrlString
	 *            : la nouvelle url a ajouter
	 */
	public void ajouterNouvelleUrl(final URL oldURL, final String newUrlString) {
		if (DEBUG) {
			System.out.println("\n\t\t\t\t\tDebut ajouterNouvelleUrl ...");
		}
		URL url = null;
		if (DEBUG) {
			System.out.println("url examinee : " + newUrlString);
		}

		try {
			url = new URL(oldURL, newUrlString);
			if (!urlVisite.containsKey(url)) {
				String lurl = url.toString();
				int indTmp = lurl.indexOf("./");
				if (indTmp != -1) {
					lurl = lurl.substring(0, indTmp)
							+ lurl.substring(indTmp + 2, lurl.length());
				}
				url = new URL(lurl);

				if (!url.toString().startsWith("mailto:")) {

					if (!RESTER_DANS_DOMAINE) {
												
							if (!urlAVisiter.contains(url))
								urlAVisiter.addElement(url);
							Vector<Object> v = foreLinks.get(oldURL);
							v.add(url);
							foreLinks.remove(oldURL);
							foreLinks.put(oldURL, v);

							if (!foreLinks.containsKey(url)) {
								v = new Vector<>();
								foreLinks.put(url, v);
								pageRank.put(url, 1.);
							}

							if (!backlinks.containsKey(url)) {
								v = new Vector<>();
								v.add(oldURL);
								backlinks.put(url, v);
							} else {
								v = backlinks.get(url);
								v.add(oldURL);
								backlinks.remove(url);
								backlinks.put(url, v);
							}
							
							if (INFO) {
								System.out.println("nouvelle url trouvee " + url.toString());
							}
						
					} else {
						String domain[] = (url.getHost()).split("\\.");
						if(domain.length<2){
							return;
						}
						String domaineActuelle = domain[domain.length - 2] + "."
								+ domain[domain.length - 1];

						if(domaineDuSeed.equals(domaineActuelle)){
							if (!urlAVisiter.contains(url))
								urlAVisiter.addElement(url);
							Vector<Object> v = foreLinks.get(oldURL);
							v.add(url);
							foreLinks.remove(oldURL);
							foreLinks.put(oldURL, v);
							
							if (!foreLinks.containsKey(url)) {
								v = new Vector<>();
								foreLinks.put(url, v);
								pageRank.put(url, 1.);
							}
							
							if (!backlinks.containsKey(url)) {
								v = new Vector<>();
								v.add(oldURL);
								backlinks.put(url, v);
							} else {
								v = backlinks.get(url);
								v.add(oldURL);
								backlinks.remove(url);
								backlinks.put(url, v);
							}
							
							if (INFO) {
								System.out
								.println("nouvelle url trouvee avec meme domaine que le seed "
										+ url.toString());
							}
							
						}else{
							if (DEBUG) {
								System.out
								.println("Url pas dans le meme domaine"
										+ ", domaine du seed : " + domaineDuSeed
										+ " domaine de la page crawlee : " + domaineActuelle);
							}
						}
					}
				}
			}
		} catch (final MalformedURLException e) {
			if (DEBUG) {
				System.out.println("Url qui pose probleme : " + newUrlString);
			}
			return;
		}
		if (DEBUG) {
			System.out.println("\n\t\t\t\t\tFin ajouterNouvelleUrl");
		}
	}

	public void majPageRank(int nbIteration){
			
		URL url = null;
		double rang = 0;
		Enumeration<URL> en;
		Vector<Object> back;
		
		while(nbIteration > 0){
			 en= urlVisite.keys();
			 url = null;
			 rang = 0;
			 back = null;
			
			while (en.hasMoreElements()) {
				
				url = en.nextElement();
				back = backlinks.get(url);
				
				for(int i = 0; i < back.size(); i++){
					if(foreLinks.get(back.elementAt(i)).size()!=0){
						rang += pageRank.get(back.elementAt(i)) / foreLinks.get(back.elementAt(i)).size();
					}
				}
				
				pageRank.remove(url);
				pageRank.put(url, rang);
				rang = 0;
				
			}
			nbIteration--;
		}
	}
	
	/**
	 * Cette méthode lit le fichier robot.txt présent à la racine des serveurs
	 * HTTP et retourne si oui il autorise la recherche des liens pour une URL
	 * donnée
	 * 
	 * @param url
	 *            : l'url de la page que l'on a récupéré
	 * @return : TRUE si la recherche des liens est autorisée FALSE si la
	 *         recherche des liens est interdite
	 */
	public boolean autorisationRobot(final URL url) {
		if (DEBUG) {
			System.out.println("\n\t\t\t\t\tDebut autorisationRobot ...");
		}
		// Constitution de l'URL du robot correspondant à cette page
		final String machine = url.getHost();
		final String fichierRobot = url.getProtocol() + "://" + machine + "/robots.txt";
		URL urlRobot;
		try {
			urlRobot = new URL(fichierRobot);
		} catch (final MalformedURLException e) {
			e.printStackTrace();
			return false;
		}
		if (DEBUG) {
			System.out.println("Verification du fichier robot.txt : "
					+ urlRobot.toString());
		}
		String contenuRobot = "";
		// lecture du fichier robot.txt
		try (final InputStream fluxRobot = urlRobot.openStream()) {
			int nbLu = 0;
			final byte[] tabOctets = new byte[1024];
			while ((nbLu = fluxRobot.read(tabOctets)) != -1) {
				contenuRobot += new String(tabOctets, 0, nbLu);
			}
		} catch (final IOException e) {
			// pas de fichier robots.txt lisible : la visite est autorisee
			if (DEBUG) {
				System.out
				.println("Pas de fichier robot.txt, donc autorisation accordee");
			}
			return true;
		}

		if (DEBUG) {
			System.out
			.println("\t\tContenu du fichier robot.txt : \n" + contenuRobot);
		}
		final String fichierUrl = url.getFile();
		// Recherche de la section "User-agent: *"
		int index = contenuRobot.indexOf("User-agent: *");
		if (index != -1) {
			if (DEBUG) {
				System.out.println("section \"User-agent: *\" trouve\n");
			}
			// Constitution d'une nouvelle chaine destine au traitement
			contenuRobot = contenuRobot
					.substring(index + "User-agent: *".length());
			// Recherche d'une autre section destinee a un autre agent
			// utilisateur
			index = contenuRobot.indexOf("User-agent:");
			if (index != -1) {
				contenuRobot = contenuRobot.substring(0, index);
			}
			// les "Disallow:" se cherchent depuis le debut de la section
			index = 0;
			// Recherche des "Disallow: ..."
			String cheminInterdit;
			while ((index = contenuRobot.indexOf("Disallow:", index)) != -1) {
				// Decoupage de la ligne pour recuperer le chemin interdit
				index += "Disallow:".length();
				String path = contenuRobot.substring(index);
				final StringTokenizer st = new StringTokenizer(path);

				if (!st.hasMoreTokens()) {
					break;
				}
				cheminInterdit = st.nextToken();
				// Si le chemin de la page a recherche est dans le chemin
				// interdit
				// par le fichier robot.txt, alors on ne recherche pas
				if (fichierUrl.indexOf(cheminInterdit) == 0) {
					if (DEBUG) {
						System.out.println("Le robot interdit la visite!");
					}
					return false;
				}
			}
		} else {
			if (DEBUG) {
				System.out.println("Pas de section \"User-agent: *\", donc "
						+ "pas d'interdiction");
			}
		}

		// si l'url n'est pas bloquee par le fichier robot.txt, alors on
		// autorise
		// la recherche
		if (DEBUG) {
			System.out.println("Autorisee par le robot!");
			System.out.println("\t\t\t\t\tFin autorisationRobot");
		}
		return true;
	}

	/**
	 * @param url
	 *            : l'url de la page to lire
	 * @return une chaine de caracteres contenant l'ensemble du document
	 */
	public String recupererPage(final URL url) {

		String ext = url.toString();
		ext = ext.substring(ext.lastIndexOf(".")+1);
		if(extensionsNonTelechargees.contains(ext)){
			//on ne telecharge pas ce type de fichier
			return "a";
		}
		
		if (DEBUG) {
			System.out.println("\n\t\t\t\t\tDebut recupererPage ...");
		}
		try {
			final URLConnection urlConnection = url.openConnection();
			if (INFO) {
				System.out.println("Telechargement de la page : "
						+ url.toString());
			}
			urlConnection.setAllowUserInteraction(false);
			int nbLu = 0;
			String contenu = "";
			try (final InputStream fluxUrl = url.openStream()) {
				final byte[] tabOctets = new byte[1024];
				while ((nbLu = fluxUrl.read(tabOctets)) != -1) {
					contenu += new String(tabOctets, 0, nbLu);
				}
			}
			if (DEBUG) {
				System.out.println("Contpenu de la page recuperer : \n"
						+ contenu);
				System.out.println("\t\t\t\t\tFin recupererPae");
			}
			return (contenu);
		} catch (final IOException e) {
			if (DEBUG) {
				System.out
				.println("ERREUR: impossible d'acceder a l'url desire : "
						+ url);
			}
			return "";
		}
	}

	/**
	 * Methode qui recuperer tous les liens d'un page
	 * 
	 * @param urlPere
	 *            l'url de la page contenant la page page
	 * @param page
	 *            : liens a rechercher les liens
	 */
	public void traiterPage(final URL urlPere, final String page) {
		if (DEBUG) {
			System.out.println("\n\t\t\t\t\tDebut traiterPage ...n");
		}
		int index = 0;// position d'entree
		String pageMinuscule = page.toLowerCase();

		// on boucle tant que l'on trouve un lien
		while ((index = pageMinuscule.indexOf("<a", index)) != -1) {

			int indFinbalise = pageMinuscule.indexOf(">", index);
			final int indHref = pageMinuscule.indexOf("href", index);

			if (indHref != -1) {
				int indUrl = pageMinuscule.indexOf("\"", indHref) + 1;
				if (indUrl != 0 && indFinbalise != -1 && indUrl < indFinbalise) {
					final int indFinGuillemet = pageMinuscule.indexOf("\"",
							indUrl);

					int indAncre = pageMinuscule.indexOf("#", indUrl);
					if (indFinGuillemet != -1 && indFinGuillemet < indFinbalise) {
						int indFinLien = indFinGuillemet;
						if (indAncre != -1 && indAncre < indFinGuillemet) {
							indFinLien = indAncre;
						}

						String lien = page.substring(indUrl, indFinLien);
						if (!lien.startsWith("JavaScript")
								&& !lien.startsWith("Javascript")
								&& !lien.startsWith("javaScript")
								&& !lien.startsWith("javascript")) {
							ajouterNouvelleUrl(urlPere, lien);
						}
					}
				}
			}
			// balise non fermee : plus aucun lien a traiter
			if (indFinbalise == -1) {
				break;
			}
			index = indFinbalise;
		}

		if (DEBUG) {
			System.out.println("\t\t\t\t\tFin traiterPage");
		}
	}

	public void run() {

		URL url;
		String page;

		init();

		while (urlVisite.size() < nbMaxPage && urlAVisiter.size() != 0) {
			// On prend la premiere url stockee dans le tableau des urlAVisiter
			//et on la supprime de ce tableau
			url = urlAVisiter.elementAt(0);
			urlVisite.put(url, 0);
			urlAVisiter.removeElementAt(0);

			if (DEBUG) {
				System.out.println("Recherche en cours : " + url.toString());
			}
			// Si le robot autorise la recuperation de l'url alors on
			//     continue, sinon, on passe a l'url suivante
			if (autorisationRobot(url)) {
				page = recupererPage(url);
				if (page.length() != 0) {
					traiterPage(url, page);
				}
			} else {
				urlVisite.remove(url);
				if (DEBUG) {
					System.out
					.println("La page recherche est interdite par le fichier robo.txt : "
							+ url.toString());
				}
			}
		}
		
		majPageRank(3);
		
		if (INFO) {
			System.out.println("Recherche terminee");
		}

		if (INFO) {
			System.out.println();
			System.out.println();
			System.out.println("il y a " + (urlVisite.size()) + " liens indexer par le moteur, voici la liste :");
			final Enumeration en = urlVisite.keys();
			while (en.hasMoreElements()) {
				System.out.println(en.nextElement());
			}
		}

	}

	public static void main(final String[] args) {

		boolean proxy = false;
		String adresse = "";
		int port = 0;

		try{
			CrawlerJA c = new CrawlerJA(new URL("http://www.dailymotion.com/fr"), 20,
					proxy, adresse, port, false, false);
			c.run();
		}catch(Exception e){e.printStackTrace();}
	}

	public static void setDEBUG(boolean debug) {
		DEBUG = debug;
	}

	public static void setINFO(boolean info) {
		INFO = info;
	}

	public static void setRESTER_DANS_DOMAINE(boolean rester_dans_domaine) {
		RESTER_DANS_DOMAINE = rester_dans_domaine;
	}

	public int getNbMaxPage() {
		return nbMaxPage;
	}

	public void setNbMaxPage(int nbMaxPage) {
		this.nbMaxPage = nbMaxPage;
	}

	public static boolean isRESTER_DANS_DOMAINE() {
		return RESTER_DANS_DOMAINE;
	}

	public URL getSeed() {
		return seed;
	}

	public void setSeed(URL seed) {
		this.seed = seed;
	}

	public String getDomaineDuSeed() {
		return domaineDuSeed;
	}

	public void setDomaineDuSeed(String domaineDuSeed) {
		this.domaineDuSeed = domaineDuSeed;
	}
}
