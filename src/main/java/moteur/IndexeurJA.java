/*
 * Builds persistent lookup tables for a set of visited URLs. One JDBM HTree maps each word of a
 * page's visible text to the page URLs and their counts. Four more HTrees map extensions, a
 * category key and file-name pieces to image, video, audio and document URLs. The constructor must
 * run first: it opens or creates each store under ./ressources and binds its tree to a name. run
 * reads the keys of the shared URL table and, for each URL, calls recupererPage and then
 * listerMot, which fills the trees through nettoyer. It then commits the five record managers. The
 * per-page media vectors are cleared on every listerMot call, while tree contents build up until a
 * commit writes them out.
 */
package moteur;

import java.io.ByteArrayOutputStream;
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

import jdbm.RecordManager;
import jdbm.RecordManagerFactory;
import jdbm.helper.FastIterator;
import jdbm.htree.HTree;

import util.Helper;
import util.Stemmer;
import util.Stopper;


/**
 * Pairs one record manager with one tree for words and one for each of the four media kinds;
 * listerMot changes the trees and the commits in run write them out.
 */
public class IndexeurJA {
	
	
	
	/**
	 * Store for the word tree, opened on the base name ./ressources/bddWeb; tableWeb is bound in
	 * it under the name "listeWeb".
	 */
	private RecordManager recman;
	private RecordManager recmanVideo;
	private RecordManager recmanAudio;
	private RecordManager recmanImage;
	private RecordManager recmanDocument;
	/**
	 * Maps each cleaned word longer than two characters to a two-element Vector array: index 0
	 * holds the page URLs and index 1 the counts for those pages, at the same positions.
	 */
	private HTree tableWeb;
	/**
	 * Each media tree maps the extension without its dot, one category key, and every piece of the
	 * file path to a Vector of source URLs that holds each URL at most once.
	 */
	private HTree tableVideo;
	private HTree tableAudio;
	private HTree tableImage;
	private HTree tableDocument;
	
	/**
	 * The caller's table itself, not a copy; only its keys are read here, as the URLs to index.
	 */
	private Hashtable<URL, Integer> urlVisite;
	
	/**
	 * HTML entity to replacement text, applied by nettoyer before splitting into words.
	 */
	private Hashtable<String, String> carSpeciauxHtml;
	private boolean DEBUG = false;
	/**
	 * Loaded in the constructor; when non-null, nettoyer drops every token it reports as a stop
	 * word.
	 */
	private Stopper stop = null;
	private Stemmer stemmer = null;
	/**
	 * nettoyer calls stemmer only when this is true, and stemmer is created only in the
	 * constructor, so this flag must already be true when the object is built.
	 */
	private boolean utiliserStemmer = false;

	/**
	 * Media found on the current page only; listerMot empties them at the start of each call.
	 * Position 0 may hold the page's own URL when that URL has a media extension.
	 */
	private Vector<String> listeImage;
	private Vector<String> listeVideo;
	private Vector<String> listeAudio;
	private Vector<String> listeDocument;

	/**
	 * Only listeVideoTotal is appended to here, by the src=&quot; scan in listerMot. It is never
	 * cleared, so it collects entries from every page.
	 */
	private Vector<String> listeImageTotal;
	private Vector<String> listeVideoTotal;
	private Vector<String> listeAudioTotal;
	private Vector<String> listeDocumentTotal;

	/**
	 * Lowercase, with a leading dot, compared against the text from a URL's last '.'. For example,
	 * "x.jpg?w=1" yields ".jpg?w=1", which matches none of these.
	 */
	private Vector<String> extensionImage;
	private Vector<String> extensionVideo;
	private Vector<String> extensionAudio;
	private Vector<String> extensionDoc;
	
	
	/**
	 * If any step throws IOException, the stack trace is printed and every field assigned after
	 * that step stays null, including the lists and extension vectors.
	 */
	public IndexeurJA(Hashtable<URL, Integer> _urlVisite, boolean _debug) {
		DEBUG = _debug;
		try {

			Properties props = new Properties(); 
			recman = RecordManagerFactory.createRecordManager("./ressources/bddWeb",props);
			
			// getNamedObject returns 0 when the name is not bound yet, so 0 means this store has
			// no tree and a new one is created.
			long recid = recman.getNamedObject("listeWeb");
			
			if(recid != 0){
				if (DEBUG) 
					System.out.println("Rechargement de la liste inversee...");
				tableWeb = HTree.load(recman, recid);
			}
			else{
				if (DEBUG) 
					System.out.println("Creation d'une nouvelle liste inversee...");
				tableWeb = HTree.createInstance(recman);
				// Binding the new tree's record id to the name lets the next run reload the same
				// tree instead of creating an empty one.
				recman.setNamedObject("listeWeb", tableWeb.getRecid());
			}
			
			// The video, audio, image and document stores follow the same load-or-create pattern,
			// each with its own file and name.
			recmanVideo = RecordManagerFactory.createRecordManager("./ressources/bddVideo",props);
			
			long recidVideo = recmanVideo.getNamedObject("listeVideo");
			
			if(recidVideo != 0){
				if (DEBUG) 
					System.out.println("Rechargement de la liste inversee...");
				tableVideo = HTree.load(recmanVideo, recidVideo);
			}
			else{
				if (DEBUG) 
					System.out.println("Creation d'une nouvelle liste inversee...");
				tableVideo = HTree.createInstance(recmanVideo);
				recmanVideo.setNamedObject("listeVideo", tableVideo.getRecid());
			}
			
			recmanAudio = RecordManagerFactory.createRecordManager("./ressources/bddAudio",props);
			
			long recidAudio = recmanAudio.getNamedObject("listeAudio");
			
			if(recidAudio != 0){
				if (DEBUG) 
					System.out.println("Rechargement de la liste inversee...");
				tableAudio = HTree.load(recmanAudio, recidAudio);
			}
			else{
				if (DEBUG) 
					System.out.println("Creation d'une nouvelle liste inversee...");
				tableAudio = HTree.createInstance(recmanAudio);
				recmanAudio.setNamedObject("listeAudio", tableAudio.getRecid());
			}
			
			recmanImage = RecordManagerFactory.createRecordManager("./ressources/bddImage",props);
			
			long recidImage = recmanImage.getNamedObject("listeImage");
			
			if(recidImage != 0){
				if (DEBUG) 
					System.out.println("Rechargement de la liste inversee...");
				tableImage = HTree.load(recmanImage, recidImage);
			}
			else{
				if (DEBUG) 
					System.out.println("Creation d'une nouvelle liste inversee...");
				tableImage = HTree.createInstance(recmanImage);
				recmanImage.setNamedObject("listeImage", tableImage.getRecid());
			}
			
			recmanDocument = RecordManagerFactory.createRecordManager("./ressources/bddDocument",props);
			
			long recidDocument = recmanDocument.getNamedObject("listeDocument");
			
			if(recidDocument != 0){
				if (DEBUG) 
					System.out.println("Rechargement de la liste inversee...");
				tableDocument = HTree.load(recmanDocument, recidDocument);
			}
			else{
				if (DEBUG) 
					System.out.println("Creation d'une nouvelle liste inversee...");
				tableDocument = HTree.createInstance(recmanDocument);
				recmanDocument.setNamedObject("listeDocument", tableDocument.getRecid());
			}
			
			
			
			urlVisite = _urlVisite;
			
			// Stop words are read from this file once, for all later nettoyer calls.
			stop = new Stopper("./ressources/stopper.txt");
			
			carSpeciauxHtml = new Hashtable<String,String>();
			carSpeciauxHtml.put("&oelig;", "oe");
			carSpeciauxHtml.put("&nbsp;", " ");
			// All the accented entities map to the same three characters, and those characters are
			// also in the split class in nettoyer, so each such entity becomes a word break.
			carSpeciauxHtml.put("&Agrave;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&Aacute;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&Acirc;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&Ccedil;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&Egrave;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&Eacute;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&Ecirc;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&agrave;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&acirc;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&ccedil;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&egrave;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&eacute;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&ecirc;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&euml;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&icirc;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&ocirc;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&ugrave;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&ucirc;", "\u00ef\u00bf\u00bd");
			carSpeciauxHtml.put("&gt;", ">");
			carSpeciauxHtml.put("&apos;", "'");
			carSpeciauxHtml.put("&quot;", "\"");
			carSpeciauxHtml.put("&lt;", "<");
			carSpeciauxHtml.put("&amp;", "&");

			listeImageTotal = new Vector<String>();
			listeVideoTotal = new Vector<String>();
			listeAudioTotal = new Vector<String>();
			listeDocumentTotal = new Vector<String>();

			listeImage = new Vector<String>();
			listeVideo = new Vector<String>();
			listeAudio = new Vector<String>();
			listeDocument = new Vector<String>();


			extensionImage = new Vector<String>();
			extensionImage.add(".jpg");
			extensionImage.add(".jpeg");
			extensionImage.add(".gif");
			extensionImage.add(".png");
			extensionImage.add(".tiff");

			extensionVideo= new Vector<String>();
			extensionVideo.add(".mp4");
			extensionVideo.add(".avi");
			extensionVideo.add(".mov");
			extensionVideo.add(".wmv");

			extensionAudio= new Vector<String>();
			extensionAudio.add(".mp3");
			extensionAudio.add(".wav");

			extensionDoc = new Vector<String>();
			extensionDoc.add(".doc");
			extensionDoc.add(".docx");
			extensionDoc.add(".ppt");
			extensionDoc.add(".txt");
			extensionDoc.add(".pdf");
			
			// False here, so no stemmer is created and nettoyer skips stemming.
			if(utiliserStemmer)
				stemmer = new Stemmer();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	

	public String recupererPage(URL url){

		String ext=url.toString();
		// With no dot at all, ext stays the full URL, which matches no extension.
		if(ext.lastIndexOf(".")!=-1)
			ext=ext.substring(ext.lastIndexOf("."));

		// les medias ne sont pas telecharges
		if(extensionAudio.contains(ext)||extensionVideo.contains(ext)||extensionDoc.contains(ext)||extensionImage.contains(ext)){
			// Placeholder body so listerMot still runs and files the media URL itself; this single
			// letter yields no word there, because only words longer than two characters are
			// counted.
			return "a";}

		else{

			try {
				URLConnection urlConnection = url.openConnection();
				urlConnection.setAllowUserInteraction(false);

				int nbLu = 0; 

				ByteArrayOutputStream octets = new ByteArrayOutputStream();
				try (InputStream fluxUrl = url.openStream())
				{
					// Bytes are gathered in 1024-byte chunks and decoded only once, at the end.
					byte[] tabOctets = new byte[1024];
					while ((nbLu = fluxUrl.read(tabOctets)) != -1)
					{
						// decodes en une fois plus bas : un caractere a cheval sur deux lectures
						// reste entier
						octets.write(tabOctets,0,nbLu);
					}
				}
				// ByteArrayOutputStream.toString() decodes with the platform default charset.
				return octets.toString();
			} catch (IOException e) {
				if(DEBUG)
					System.out.println("ERREUR: impossible d'acceder a l'url desire : " + url);
			}
		}
		// Reached only after an IOException while connecting or reading.
		return "";
	}
	
	/**
	 * Returns null unchanged. Otherwise it replaces entities, splits on punctuation, whitespace
	 * and the replacement characters, rejoins with spaces, lowercases, drops stop words,
	 * optionally stems, and trims. The result is space-separated lowercase tokens, and may be "".
	 */
	public String nettoyer(String texte){
		String resultat = null;

		if(texte == null) { return texte; }

		Enumeration<String> enu = carSpeciauxHtml.keys();

		String carSpe = "";
		while(enu.hasMoreElements())
		{
			carSpe = enu.nextElement();
			// replaceAll treats each key as a regex; the keys contain only letters, '&' and ';',
			// so they match literally.
			texte = texte.replaceAll(carSpe,carSpeciauxHtml.get(carSpe));
		}

		// Inside the brackets '+' is a literal character, so each single underscore, plus sign,
		// punctuation mark, whitespace character or replacement character is a separate break. A
		// run of them therefore yields empty parts.
		String regex = "[_+\\p{Punct}+\\s+\u00ef\u00bf\u00bd]";
		String[] parts = texte.split(regex);
		// Example: "Hello,&nbsp;World!" becomes "Hello, World!", splits into "Hello", "" and
		// "World", and joins to "hello  world"; the tokenizer below collapses the double space.
		resultat = Helper.join(" ", parts).toLowerCase();


		// StringTokenizer splits on whitespace, so the empty parts vanish here; each kept token
		// gets a trailing space, which the final trim removes.
		if(stop != null){
			StringBuffer stopText = new StringBuffer(""); 
			StringTokenizer st = new StringTokenizer(resultat);
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				if (!stop.isStopWord(token))
				{
					stopText.append(token + " ");
				}
			}

			resultat = stopText.toString();		
		}
		if(utiliserStemmer)
			resultat = stemmer.stem(resultat);
		
		return resultat.trim();
	}

	/**
	 * Indexes one page. It records the page URL when that URL ends with a media extension, removes
	 * script and style blocks, then pulls image and embed sources, resolving relative paths
	 * against the page URL. Every collected media URL is filed into its tree, and the words of the
	 * remaining text are counted in tableWeb under the page URL. Page and URL are lowercased
	 * first, so every stored URL and key is lowercase.
	 */
	public void listerMot(URL url, String page){

		if(DEBUG)
			System.out.println("\t\t\t\t\tDebut listerMot ...");

		listeImage.removeAllElements();
		listeVideo.removeAllElements();
		listeAudio.removeAllElements();
		listeDocument.removeAllElements();

		Vector<String> listeMediaBdd= new Vector<String>();

		// Lowercasing lets the tag searches below match "<IMG" and "<Script" as well.
		String contenu = page.toLowerCase();
		String tmp = url.toString().toLowerCase();
		// If the lowercased form is not a valid URL, the original url object is kept.
		try {
			url = new URL(tmp);
		} catch (MalformedURLException e) {}
		
		int indPt = url.toString().lastIndexOf(".");
		if(indPt != -1)
		{
			String extension = url.toString().substring(indPt);

			if (extensionImage.contains(extension)){
				listeImage.add(0,url.toString());
			}
			else if (extensionVideo.contains(extension)){
				listeVideo.add(0,url.toString());
			}
			else if (extensionAudio.contains(extension)){
				listeAudio.add(0,url.toString());
			}
			else if (extensionDoc.contains(extension)){
				listeDocument.add(0,url.toString());
			}

		}
		
		int indexDeb = 0;
		int indexFin = 0;
		String contenuTmp = "";
		String contenuAvant = "";
		String contenuApres = "";
		
		// Each pass removes the first script block and searches again from the start. An unclosed
		// "<script" cuts off the rest of the page, which ends the loop.
		while( (indexDeb = contenu.indexOf("<script")) != -1)
		{
			indexFin = contenu.indexOf("</script", indexDeb);
			if(indexFin != -1)
			{
				contenuAvant = contenu.substring(0, indexDeb);
				// The offset 9 skips the 8 characters of "</script" plus one more, normally the
				// closing ">"; the style loop uses 8 for the 7 characters of "</style".
				contenuApres = contenu.substring(indexFin+9);
				contenu = contenuAvant + " " + contenuApres;
			}
			else{
				contenu = contenu.substring(0,indexDeb);
			}
		}
		
		while( (indexDeb = contenu.indexOf("<style")) != -1)
		{
			indexFin = contenu.indexOf("</style", indexDeb);
			if(indexFin != -1)
			{
				contenuAvant = contenu.substring(0, indexDeb);
				contenuApres = contenu.substring(indexFin+8);
				contenu = contenuAvant + " " + contenuApres;
			}
			else{
				contenu = contenu.substring(0,indexDeb);
			}
		}

		
		String baliseImg = "";
		String extension = "";
		int debSrc=-1;
		int finSrc=-1;

		// Every img tag is removed from contenu whether or not a source is taken from it; a tag
		// with no ">" after it cuts off the rest of the page.
		while( (indexDeb = contenu.indexOf("<img")) != -1)
		{
			indexFin = contenu.indexOf(">",indexDeb);
			if(indexFin != -1)
			{
				baliseImg = contenu.substring(indexDeb, indexFin+1);
				
				contenuAvant = contenu.substring(0, indexDeb);
				contenuApres = contenu.substring(indexFin+1);
				contenu = contenuAvant + " " + contenuApres;

				debSrc=baliseImg.indexOf("src=");
				// One is added to the quote position, so a missing closing quote gives 0, not -1,
				// and the test below catches it as finSrc<debSrc. Example: for <img src="a/b.png"
				// alt="">, debSrc is 5 and the quote at 17 gives finSrc 18, so the slice is
				// "a/b.png" with its quotes.
				finSrc=baliseImg.indexOf("\"", debSrc+5)+1;

				if(debSrc==-1||finSrc==-1||finSrc<debSrc)
				{
					// balise deja retiree de contenu : on passe a l'image suivante
					continue;
				}
				else
				{
					baliseImg = baliseImg.substring(debSrc+4, finSrc);
					

					// Strips the surrounding quotes; 412 does the same for a value wrapped in
					// &quot;.
					if(baliseImg.startsWith("\"")){
						baliseImg = baliseImg.substring(1, baliseImg.length()-1);
					}
					if(baliseImg.startsWith("&quot;")){
						baliseImg = baliseImg.substring(6, baliseImg.length()-6);
					}

					boolean bonSrc = true;
					String nomUrl = "";
					String newHost = "";

					while (baliseImg.startsWith("../")){
						bonSrc = false;
						// chaque "../" remonte d'un niveau de plus que le precedent
						nomUrl = newHost.equals("") ? url.toString() : newHost + "/";
						newHost = nomUrl.substring(0,nomUrl.lastIndexOf("/"));
						newHost = newHost.substring(0,newHost.lastIndexOf("/"));
						baliseImg = baliseImg.substring(3);
					}
					if(!bonSrc)
						baliseImg = newHost + "/" + baliseImg;
					nomUrl = "";
					newHost = "";

					while (baliseImg.startsWith("./")){
						nomUrl = url.toString();
						if(nomUrl.endsWith("/"))
							nomUrl = nomUrl.substring(0, nomUrl.length()-1);
						if(nomUrl.endsWith(url.getHost()))
						{
							baliseImg = baliseImg.substring(1);
							baliseImg = nomUrl+baliseImg;
						}
						else
						{
							nomUrl = nomUrl.substring(0, nomUrl.lastIndexOf("/"));
							baliseImg = baliseImg.substring(1);
							baliseImg = nomUrl+baliseImg;	
						}
					}
					if(baliseImg.startsWith("/"))
						baliseImg = url.getProtocol() + "://" + url.getAuthority() + baliseImg;
					// Any other source without a scheme is resolved against the page's directory,
					// the same way as "./".
					if(!(baliseImg.startsWith("www") || baliseImg.startsWith("http://") || baliseImg.startsWith("https://")))
					{
						nomUrl = url.toString();
						if(nomUrl.endsWith("/"))
							nomUrl = nomUrl.substring(0, nomUrl.length()-1);
						if(nomUrl.endsWith(url.getHost()))
							baliseImg = nomUrl + "/"+baliseImg;
						else
						{
							nomUrl = nomUrl.substring(0, nomUrl.lastIndexOf("/"));
							baliseImg = nomUrl + "/"+baliseImg;	
						}
					}
					if(baliseImg.startsWith("www")){
						baliseImg = "http://"+baliseImg;
					}

					// Only absolute http or https sources reach the lists. The extension is taken
					// from the last '.'.
					if(baliseImg.startsWith("http://") || baliseImg.startsWith("https://"))
					{
						if (DEBUG)
							System.out.println("\nLa source est absolue");

						extension = baliseImg.substring(baliseImg.lastIndexOf("."));
						if (DEBUG)
							System.out.println("le chemin complet de la source est : "+baliseImg);

						if (DEBUG)
							System.out.println("\t\tExtension de la source : "+extension);
						
						// Only image extensions are kept, each source at most once per page.
						if(extensionImage.contains(extension)){ 
							if(!listeImage.contains(baliseImg)){
								listeImage.add(baliseImg);
								if (DEBUG)
									System.out.println("Ajout a la liste IMAGE : "+baliseImg);
							}
						}
					}
				}

			}
			else
			{
				contenu = contenu.substring(0,indexDeb);
			}
		}



		// Each embed is removed from contenu. Its absolute source is added to listeVideo whatever
		// its extension, which is only printed in debug mode.
		while( (indexDeb = contenu.indexOf("<embed")) != -1)
		{
			indexFin = contenu.indexOf("</embed",indexDeb);
			int longueurFin = 8;
			if(indexFin == -1)
			{
				indexFin = contenu.indexOf(">",indexDeb);
				longueurFin = 1;
			}
			if(indexFin != -1)
			{
				// The slice runs to just past "</embed" plus one character, normally the closing
				// ">", or just past the ">" of the tag itself.
				baliseImg = contenu.substring(indexDeb, indexFin+longueurFin);
				contenuAvant = contenu.substring(0, indexDeb);
				contenuApres = contenu.substring(indexFin+longueurFin);
				contenu = contenuAvant + " " + contenuApres;
				

				debSrc=baliseImg.indexOf("src=");
				// The source ends at the first space found after "src="; if none follows, this embed
				// is skipped.
				finSrc=baliseImg.indexOf(" ",debSrc);
				if(debSrc==-1||finSrc==-1)
				{
					continue;
				}
				else
				{
					// Example: for <embed src="m/v.swf" width=1>, debSrc is 7 and the first space
					// after it is at 20, so the slice is "m/v.swf" with its quotes.
					baliseImg = baliseImg.substring(debSrc+4, finSrc);

					if(baliseImg.startsWith("\"")){
						baliseImg = baliseImg.substring(1, baliseImg.length()-1);
					}
					if(baliseImg.startsWith("&quot;")){
						baliseImg = baliseImg.substring(6, baliseImg.length()-6);
					}

					boolean bonSrc = true;
					String nomUrl = "";
					String newHost = "";

					// Relative sources are resolved exactly as for img tags above.
					while (baliseImg.startsWith("../")){
						bonSrc = false;
						// chaque "../" remonte d'un niveau de plus que le precedent
						nomUrl = newHost.equals("") ? url.toString() : newHost + "/";
						newHost = nomUrl.substring(0,nomUrl.lastIndexOf("/"));
						newHost = newHost.substring(0,newHost.lastIndexOf("/"));
						baliseImg = baliseImg.substring(3);
					}
					if(!bonSrc)
						baliseImg = newHost + "/" + baliseImg;
					nomUrl = "";
					newHost = "";

					while (baliseImg.startsWith("./")){
						nomUrl = url.toString();
						if(nomUrl.endsWith("/"))
							nomUrl = nomUrl.substring(0, nomUrl.length()-1);
						if(nomUrl.endsWith(url.getHost()))
						{
							baliseImg = baliseImg.substring(1);
							baliseImg = nomUrl+baliseImg;
						}
						else
						{
							nomUrl = nomUrl.substring(0, nomUrl.lastIndexOf("/"));
							baliseImg = baliseImg.substring(1);
							baliseImg = nomUrl+baliseImg;	
						}
					}
					if(baliseImg.startsWith("/"))
						baliseImg = url.getProtocol() + "://" + url.getAuthority() + baliseImg;
					if(!(baliseImg.startsWith("www") || baliseImg.startsWith("http://") || baliseImg.startsWith("https://")))
					{
						nomUrl = url.toString();
						if(nomUrl.endsWith("/"))
							nomUrl = nomUrl.substring(0, nomUrl.length()-1);
						if(nomUrl.endsWith(url.getHost()))
							baliseImg = nomUrl + "/"+baliseImg;
						else
						{
							nomUrl = nomUrl.substring(0, nomUrl.lastIndexOf("/"));
							baliseImg = nomUrl + "/"+baliseImg;	
						}
					}
					if(baliseImg.startsWith("www")){
						baliseImg = "http://"+baliseImg;
					}
					if(baliseImg.startsWith("http://") || baliseImg.startsWith("https://"))
					{
						if (DEBUG)
							System.out.println("\nLa source est absolue");

						extension = baliseImg.substring(baliseImg.lastIndexOf("."));
						if (DEBUG)
							System.out.println("le chemin complet de la source est : "+baliseImg);

						if (DEBUG)
							System.out.println("\t\tExtension de la source : "+extension);

						if(!listeVideo.contains(baliseImg)){
							listeVideo.add(baliseImg);
							if (DEBUG)
								System.out.println("Ajout a la liste Video : "+baliseImg);
						}
					}
				}

			}
			else
			{
				contenu = contenu.substring(0,indexDeb);
			}

		}


		// A negative fromIndex in indexOf counts as 0, so the first search starts at the beginning
		// of contenu.
		indexDeb = -1;
		indexFin = -1;
		String source = "";
		String sourceSave = "";
		
		while((indexDeb=contenu.indexOf("src=&quot;",indexDeb)) != -1)
		{
			indexDeb += 10;
			source = contenu.substring(indexDeb);
			indexFin = source.indexOf("&quot;");
			// plus aucun guillemet fermant dans la suite de la page
			if(indexFin == -1)
				break;
			source = source.substring(0,indexFin);
			if(source.startsWith("http://")){
				listeVideo.add(source);
				listeVideoTotal.add(source);
				if (DEBUG)
					System.out.println("Ajout a la liste VIDEO : "+source);
			}
		}

		if(DEBUG)
			System.out.println("Nombre d'image dans le document : "+listeImage.size());



		for(int f = 0; f < listeImage.size(); f++)
		{
			sourceSave = listeImage.elementAt(f);
			String file="";
			String nom="";
			URL u = null;

			if(sourceSave.startsWith("http://") || sourceSave.startsWith("https://"))
			{
				try{
					int indPoint = sourceSave.lastIndexOf(".");
					String ext = "";
					if(indPoint != -1)
					{
						ext = sourceSave.substring(indPoint+1);
					}

					// The list is read, its entry removed and the updated list put back, because
					// the tree keeps only what is put into it. A source already in the list is not
					// added twice.
					if(tableImage.get(ext) != null)
					{
						listeMediaBdd = (Vector<String>) tableImage.get(ext);
						tableImage.remove(ext);
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableImage.put(ext, listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableImage.put(ext, vs);
					}

					if(tableImage.get("images") != null)
					{
						listeMediaBdd = (Vector<String>) tableImage.get("images");
						tableImage.remove("images");
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableImage.put("images", listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableImage.put("images", vs);
					}

					// getFile keeps any query string, so its pieces become keys too.
					u = new URL(sourceSave);
					file=u.getFile();

					if(file.lastIndexOf(".") != -1)
					{
						file = file.substring(0,file.lastIndexOf("."));
					}

					String[] tab3 = file.split("/");

					for(int z=0;z<tab3.length;z++)
					{
						file = tab3[z];

						if(!file.equals("")){

							String[] tab2 = file.split(" ");

							for(int e=0;e<tab2.length;e++)
							{
								nom = tab2[e];

								if(!nom.equals("")){
									if(tableImage.get(nom) != null)
									{
										listeMediaBdd = (Vector<String>) tableImage.get(nom);
										tableImage.remove(nom);
										if(!listeMediaBdd.contains(sourceSave))
											listeMediaBdd.add(sourceSave);
										tableImage.put(nom, listeMediaBdd);
									}
									else
									{
										Vector<String> vs = new Vector<String>();
										vs.add(sourceSave);
										tableImage.put(nom, vs);
									}
								}
							}
						}

					}
				}catch(Exception e){e.printStackTrace();}
			}
		}

		// The page's own URL is dropped from the per-page list only after it has been filed in the
		// tree.
		if(!listeImage.isEmpty() && listeImage.elementAt(0).equals(url.toString()))                                    
			listeImage.remove(0);                  


		for(int f = 0; f < listeAudio.size(); f++)
		{
			sourceSave = listeAudio.elementAt(f);
			String file="";
			String nom="";

			URL u = null;
			if(sourceSave.startsWith("http://"))
			{
				try{
					int indPoint = sourceSave.lastIndexOf(".");
					String ext = "";

					if(indPoint != -1)
					{
						ext = sourceSave.substring(indPoint+1);
					}

					if(tableAudio.get(ext) != null)
					{
						listeMediaBdd = (Vector<String>) tableAudio.get(ext);
						tableAudio.remove(ext);
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableAudio.put(ext, listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableAudio.put(ext, vs);
					}

					if(tableAudio.get("musiques") != null)
					{
						listeMediaBdd = (Vector<String>) tableAudio.get("musiques");
						tableAudio.remove("musiques");
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableAudio.put("musiques", listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableAudio.put("musiques", vs);
					}

					u = new URL(sourceSave);
					file=u.getFile();
					if(file.lastIndexOf(".") != -1)
					{
						file = file.substring(0,file.lastIndexOf("."));
					}
					String[] tab3 = file.split("/");
					for(int z=0;z<tab3.length;z++)
					{
						file = tab3[z];
						if(!file.equals("")){
							String[] tab2 = file.split(" ");
							for(int e=0;e<tab2.length;e++)
							{
								nom = tab2[e];
								if(!nom.equals("")){

									if(tableAudio.get(nom) != null)
									{
										listeMediaBdd = (Vector<String>) tableAudio.get(nom);
										tableAudio.remove(nom);
										if(!listeMediaBdd.contains(sourceSave))
											listeMediaBdd.add(sourceSave);
										tableAudio.put(nom, listeMediaBdd);
									}
									else
									{
										Vector<String> vs = new Vector<String>();
										vs.add(sourceSave);
										tableAudio.put(nom, vs);
									}
								}
							}
						}
					}
				}catch(Exception e){e.printStackTrace();}
			}
		}

		if(!listeAudio.isEmpty() && listeAudio.elementAt(0).equals(url.toString()))                                    
			listeAudio.remove(0); 

		// Video sources come from the page URL, embed tags and the src=&quot; scan, and may be
		// http or https. The category key is "videos", and the contains checks keep duplicates out
		// of the stored lists.
		for(int f = 0; f < listeVideo.size(); f++)
		{
			sourceSave = listeVideo.elementAt(f);
			String file="";
			String nom="";

			URL u = null;

			if(sourceSave.startsWith("http://") || sourceSave.startsWith("https://"))
			{
				try
				{
					int indPoint = sourceSave.lastIndexOf(".");
					String ext = "";

					if(indPoint != -1)
					{
						ext = sourceSave.substring(indPoint+1);
					}

					if(tableVideo.get(ext) != null)
					{
						listeMediaBdd = (Vector<String>) tableVideo.get(ext);
						tableVideo.remove(ext);
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableVideo.put(ext, listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableVideo.put(ext, vs);
					}

					if(tableVideo.get("videos") != null)
					{
						listeMediaBdd = (Vector<String>) tableVideo.get("videos");
						tableVideo.remove("videos");
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableVideo.put("videos", listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableVideo.put("videos", vs);
					}

					u = new URL(sourceSave);
					file=u.getFile();
					if(file.lastIndexOf(".") != -1)
					{
						file = file.substring(0,file.lastIndexOf("."));
					}
					String[] tab3 = file.split("/");
					for(int z=0;z<tab3.length;z++)
					{
						file = tab3[z];
						if(!file.equals("")){
							String[] tab2 = file.split(" ");
							for(int e=0;e<tab2.length;e++)
							{
								nom = tab2[e];
								if(!nom.equals("")){
									if(tableVideo.get(nom) != null)
									{
										listeMediaBdd = (Vector<String>) tableVideo.get(nom);
										tableVideo.remove(nom);
										if(!listeMediaBdd.contains(sourceSave))
											listeMediaBdd.add(sourceSave);
										tableVideo.put(nom, listeMediaBdd);
									}
									else
									{
										Vector<String> vs = new Vector<String>();
										vs.add(sourceSave);
										tableVideo.put(nom, vs);
									}
								}
							}
						}
					}
				}catch(Exception e){e.printStackTrace();}
			}
		}

		if(!listeVideo.isEmpty() && listeVideo.elementAt(0).equals(url.toString()))                                    
			listeVideo.remove(0);                  

		for(int f = 0; f < listeDocument.size(); f++)
		{
			sourceSave = listeDocument.elementAt(f);
			String file="";
			String nom="";

			URL u = null;

			if(sourceSave.startsWith("http://"))
			{
				try
				{
					int indPoint = sourceSave.lastIndexOf(".");
					String ext = "";

					if(indPoint != -1)
					{
						ext = sourceSave.substring(indPoint+1);
					}


					if(tableDocument.get(ext) != null)
					{
						listeMediaBdd = (Vector<String>) tableDocument.get(ext);
						tableDocument.remove(ext);
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableDocument.put(ext, listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableDocument.put(ext, vs);
					}

					if(tableDocument.get("documents") != null)
					{
						listeMediaBdd = (Vector<String>) tableDocument.get("documents");
						tableDocument.remove("documents");
						if(!listeMediaBdd.contains(sourceSave))
							listeMediaBdd.add(sourceSave);
						tableDocument.put("documents", listeMediaBdd);
					}
					else
					{
						Vector<String> vs = new Vector<String>();
						vs.add(sourceSave);
						tableDocument.put("documents", vs);
					}

					u = new URL(sourceSave);
					file=u.getFile();
					if(file.lastIndexOf(".") != -1)
					{
						file = file.substring(0,file.lastIndexOf("."));
					}
					String[] tab3 = file.split("/");
					for(int z=0;z<tab3.length;z++)
					{
						file = tab3[z];
						if(!file.equals("")){
							String[] tab2 = file.split(" ");
							for(int e=0;e<tab2.length;e++)
							{
								nom = tab2[e];
								if(!nom.equals("")){

									if(tableDocument.get(nom) != null)
									{
										listeMediaBdd = (Vector<String>) tableDocument.get(nom);
										tableDocument.remove(nom);
										if(!listeMediaBdd.contains(sourceSave))
											listeMediaBdd.add(sourceSave);
										tableDocument.put(nom, listeMediaBdd);
									}
									else
									{
										Vector<String> vs = new Vector<String>();
										vs.add(sourceSave);
										tableDocument.put(nom, vs);
									}
								}
							}
						}
					}
				}catch(Exception e){e.printStackTrace();}
			}
		}

		if(!listeDocument.isEmpty() && listeDocument.elementAt(0).equals(url.toString()))                                    
			listeDocument.remove(0);                  

		
		// Splitting on '<' drops everything up to the first '>' in each piece, which is the tag,
		// and keeps the text after it. A piece with no '>' is kept whole. Example: "<p>bonjour
		// <b>monde</b>" gives "bonjour  monde  ".
		String suiteMots = "";
		String[] splitChevronOuvrant = contenu.split("<");
		for(int i=0; i<splitChevronOuvrant.length; i++)
		{
			contenuTmp = splitChevronOuvrant[i];
			indexFin = contenuTmp.indexOf(">");
			if(indexFin==-1){
				suiteMots+=contenuTmp;
			}
			else
				suiteMots += (contenuTmp.substring(indexFin+1)+" ");

		}
		suiteMots = nettoyer(suiteMots);

		// When the stop list is loaded, nettoyer leaves single spaces between tokens, so this
		// split yields no empty words.
		String[] mots = suiteMots.split(" ");

		for(int i = 0; i<mots.length; i++)
		{
			// Words of one or two characters are never indexed, whether or not the stop list would
			// have removed them.
			if(mots[i].length()>2)
			{
				try {

					// The URL is searched for in the word's posting. If found, the count at the
					// same index goes up by one; if not, the URL is appended with count 1.
					// Example: "chat" twice on page P and once on Q gives docs [P, Q] and freqs
					// [2, 1].
					if(tableWeb.get(mots[i]) != null){
						String surl = url.toString();
						
						Vector<String>[] vecs = (Vector<String>[])tableWeb.get(mots[i]);
						Vector<String> docs = vecs[0];
						// The counts vector was stored as a plain Vector in the array, so it is
						// cast through Vector<?> to read it as Integers.
						Vector<Integer> freqs = (Vector<Integer>)(Vector<?>)vecs[1];
							
						
						boolean trouve = false;
						int index = 0;
						
						while(!trouve && index<docs.size()){
							String urlTmp = docs.elementAt(index);

							if(surl.equals(urlTmp)){
								trouve = true;
							}
							else
							{
								index++;
							}
						}
						
						if(trouve)
						{
							int f = freqs.elementAt(index);
							f++;
							freqs.setElementAt(f, index);
						}
						else
						{
							docs.add(surl);
							freqs.add(1);
						}
						// la table ne garde que ce qu'on lui remet : la liste modifiee y est reecrite
						tableWeb.put(mots[i], vecs);
						
					} else 
						{
						Vector<String> vecDoc = new Vector<String>();
						Vector<Integer> vecFreq = new Vector<Integer>();
						
						// Every new entry starts with exactly one URL and one count, so no stored
						// posting is ever empty.
						Vector[] tab = new Vector[2];
						tab[0]=vecDoc;
						tab[1]=vecFreq;
						
						vecDoc.add(url.toString());
						vecFreq.add(1);
						
						tableWeb.put(mots[i], tab);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if(DEBUG)
			System.out.println("\t\t\t\t\tFin Debut listerMot ...");
	}
	
	
	
	
	/**
	 * Returns {total occurrences, distinct words}, summing every count of every word. Example:
	 * "chat" [2, 1] and "chien" [1] give {4, 2}. On an IOException the array stays {0, 0}, because
	 * both slots are filled only after the loop.
	 */
	public int[] recupererNombreMotIndexer(){
		int[] tab = new int[2];
		try {
			int nbMotsTotal = 0;
			int nbMotsTotalDiff = 0;
			FastIterator iter = tableWeb.keys();
			// FastIterator.next returns null once the keys run out, which ends the loop.
			String terme = (String) iter.next();
			int indTmp = 0;
			while(terme != null)
			{
				nbMotsTotalDiff++;
				indTmp = 0;
				Vector[]vecs = (Vector[])tableWeb.get(terme);
				Vector<String> docs = (Vector<String>)vecs[0];
				Vector<Integer> freqs = (Vector<Integer>)vecs[1];

				// The first count is read without a size check; this relies on each posting
				// holding at least one entry, as listerMot creates them.
				nbMotsTotal+=freqs.elementAt(indTmp); 
				indTmp++;
				while( indTmp<docs.size() )
				{
					nbMotsTotal+=freqs.elementAt(indTmp); 
					indTmp++;
				}
				terme = (String) iter.next();
			}
			tab[0] = nbMotsTotal;
			tab[1] = nbMotsTotalDiff;
			return tab;
		}catch (IOException e) {
			e.printStackTrace();
		}
		return tab;
	}
	
	/**
	 * Indexes every URL in the shared table, commits the five stores, then walks tableWeb again to
	 * total the counts, which it prints only in debug mode.
	 */
	public void run()
	{
		if(DEBUG)
		{
			System.out.println();
			System.out.println();
			System.out.println();
			System.out.println("---------------------------------------------------------------------");
			System.out.println("---------------------------------------------------------------------");
			System.out.println();
			System.out.println("\t\t\t DEBUT DE LA PARTIE POUR L'INDEXATION");
			System.out.println();
			System.out.println("---------------------------------------------------------------------");
			System.out.println("---------------------------------------------------------------------");
			System.out.println();
			System.out.println();
			System.out.println();

		}
		// Pages are processed in the Hashtable's key order, and each listerMot call resets the
		// per-page media lists.
		Enumeration<URL> listeUrl = urlVisite.keys();
		URL url = null;
		String page ="";
		while(listeUrl.hasMoreElements()) 
		{
			url = listeUrl.nextElement();
			page = recupererPage(url);
			listerMot(url,page);
		}
		// The commits run in sequence, so an IOException in one skips the commits after it.
		try {
			recman.commit();
			recmanVideo.commit();
			recmanAudio.commit();
			recmanImage.commit();
			recmanDocument.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(DEBUG)
			System.out.println("Affichage des elemnts de la liste inversee :");

		try {
			// nbMots is the total for the current word and is reset for each term; nbMotsTotal and
			// nbMotsTotalDiff match what recupererNombreMotIndexer returns.
			int nbMots = 0;
			int nbMotsTotal = 0;
			int nbMotsTotalDiff = 0;
			FastIterator iter = tableWeb.keys();
			String terme = (String) iter.next();
			int indTmp = 0;
			while(terme != null)
			{				 
				nbMotsTotalDiff++;
				indTmp = 0;
				Vector[]vecs = (Vector[])tableWeb.get(terme);
				Vector<String> docs = (Vector<String>)vecs[0];
				Vector<Integer> freqs = (Vector<Integer>)vecs[1];

				nbMots = freqs.elementAt(indTmp);
				nbMotsTotal+=freqs.elementAt(indTmp);
				if(DEBUG)
					System.out.println("\t" + terme + "\t\t" + docs.elementAt(indTmp) + "\t" + freqs.elementAt(indTmp));
				indTmp++;
				while( indTmp<docs.size() )
				{
					nbMots += freqs.elementAt(indTmp);
					nbMotsTotal+=freqs.elementAt(indTmp);
					if(DEBUG)
						System.out.println("\t\t\t\t" + docs.elementAt(indTmp) + "\t" + freqs.elementAt(indTmp));
					indTmp++;
				}
				if(DEBUG)
					System.out.println("\t\t\t\t-- nb total de " + terme + " : " + nbMots);
				terme = (String) iter.next();
			}
			if(DEBUG)
				System.out.println("Il y a " + nbMotsTotal + " dans l'indexeur, dont " + nbMotsTotalDiff + " mots differents.");

			recman.commit();
			recmanVideo.commit();
			recmanAudio.commit();
			recmanImage.commit();
			recmanDocument.commit();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Crawls from a fixed start URL, then indexes the URLs the crawler visited; any exception in
	 * either step is printed and ends the run.
	 */
	public static void main(String[] args) { 
		CrawlerJA c = null;
		try {
			c = new CrawlerJA(new URL("http://www.dailymotion.com/video/xbdfdp_ceramicstyle-ferrari_auto"), 20, false, "", 0, false, false);
			c.run();
			// Reads the crawler's urlVisite field directly, so the indexer works on the crawler's
			// table itself.
			IndexeurJA i = new IndexeurJA(c.urlVisite,false);
			i.run();
		}catch(Exception e){e.printStackTrace();}
	}




	public RecordManager getRecman() {
		return recman;
	}


	/**
	 * Replacing a record manager does not reload its tree, which stays bound to the manager it was
	 * loaded from, while run commits whichever manager is set here.
	 */
	public void setRecman(RecordManager recman) {
		this.recman = recman;
	}


	public RecordManager getRecmanVideo() {
		return recmanVideo;
	}


	public void setRecmanVideo(RecordManager recmanVideo) {
		this.recmanVideo = recmanVideo;
	}


	public RecordManager getRecmanAudio() {
		return recmanAudio;
	}


	public void setRecmanAudio(RecordManager recmanAudio) {
		this.recmanAudio = recmanAudio;
	}


	public RecordManager getRecmanImage() {
		return recmanImage;
	}


	public void setRecmanImage(RecordManager recmanImage) {
		this.recmanImage = recmanImage;
	}


	public RecordManager getRecmanDocument() {
		return recmanDocument;
	}


	public void setRecmanDocument(RecordManager recmanDocument) {
		this.recmanDocument = recmanDocument;
	}


	/**
	 * Returns the live document tree that listerMot updates.
	 */
	public HTree getTableDocument() {
		return tableDocument;
	}


	public void setTableDocument(HTree tableDocument) {
		this.tableDocument = tableDocument;
	}

}
