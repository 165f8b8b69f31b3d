package moteur;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jdbm.RecordManager;
import jdbm.RecordManagerFactory;
import jdbm.htree.HTree;

public class RequeteurJA
{
	private Hashtable<String, Integer> resultatNbdocDoc; // resulat (document / nombre de mots cle)
	/**
	 * Document to the sum of keyword frequencies, filled only for base 1. For example, frequencies
	 * 4 and 3 give 7.
	 */
	private Hashtable<String, Integer> resultatDocFreq;
	/**
	 * Invariant: a document sits only in the list whose level equals its count in
	 * resultatNbdocDoc. For example, a document matching keywords 1 and 3 is in level 1 after
	 * keyword 1, then moves to level 2.
	 */
	private Hashtable<Integer, Object> resultat; // resultat (nombre du mot cle / liste de docs)

	private int nbMotCleMax = 1;
	private String[] motsCle;
	private RecordManager recman;
	private RecordManager recmanVideo;
	private RecordManager recmanAudio;
	private RecordManager recmanImage;
	private RecordManager recmanDocument;

	private boolean DEBUG = false;
	private HTree tableGlobale;

	// creation des listes inversees
	private HTree tableWeb;
	private HTree tableVideo;
	private HTree tableAudio;
	private HTree tableImage;
	private HTree tableDocument;

	// par defaut la recherche se fait sur la base document
	private int TYPE_RECHERCHE = 5;

	public RequeteurJA(String[] maListe, boolean _debug)
	{

		DEBUG = _debug;
		motsCle = maListe;
		resultatNbdocDoc = new Hashtable<String, Integer>();
		resultatDocFreq = null;
		resultat = new Hashtable<Integer, Object>();

		// CHARGEMENT DE LA TABLE WEB
		try
		{
			// rechargement de la liste inversee
			Properties props = new Properties();

			recman = RecordManagerFactory.createRecordManager("./ressources/bddWeb",props);
			long recid = recman.getNamedObject("listeWeb");

			// A recid of 0 means the name is not bound in this record manager.
			if(recid != 0)
			{
				if (DEBUG) System.out.println("Rechargement de la liste inversee...");
				tableWeb = HTree.load(recman, recid);
			}
			else
			{
				if (DEBUG) System.out.println("Pas de liste inversee donc creation de nouvelles liste");
				tableWeb = HTree.createInstance(recman);
				recman.setNamedObject("listeWeb", tableWeb.getRecid());
			}

			// CHARGEMENT DE LA TABLE VIDEO
			recmanVideo = RecordManagerFactory.createRecordManager("./ressources/bddVideo",props);
			long recidVideo = recmanVideo.getNamedObject("listeVideo");

			if (recidVideo != 0)
			{
				if (DEBUG) System.out.println("Rechargement de la liste inversee...");
				tableVideo = HTree.load(recmanVideo, recidVideo);
			} else {
				if (DEBUG) System.out.println("Creation d'une nouvelle liste inversee...");
				tableVideo = HTree.createInstance(recmanVideo);
				// Binding the new HTree's recid under the name lets a later open find it through
				// getNamedObject.
				recmanVideo.setNamedObject("listeVideo", tableVideo.getRecid());
			}

			// CHARGEMENT DE LA TABLE AUDIO
			recmanAudio = RecordManagerFactory.createRecordManager("./ressources/bddAudio",props);
			long recidAudio = recmanAudio.getNamedObject("listeAudio");

			if (recidAudio != 0)
			{
				if (DEBUG) System.out.println("Rechargement de la liste inversee...");
				tableAudio = HTree.load(recmanAudio, recidAudio);
			} else {
				if (DEBUG) System.out.println("Creation d'une nouvelle liste inversee...");
				tableAudio = HTree.createInstance(recmanAudio);
				recmanAudio.setNamedObject("listeAudio", tableAudio.getRecid());
			}

			// CHARGEMENT DE LA TABLE IMAGE
			recmanImage = RecordManagerFactory.createRecordManager("./ressources/bddImage",props);
			long recidImage = recmanImage.getNamedObject("listeImage");

			if (recidImage != 0)
			{
				if (DEBUG) System.out.println("Rechargement de la liste inversee...");
				tableImage = HTree.load(recmanImage, recidImage);
			} else {
				if (DEBUG) System.out.println("Creation d'une nouvelle liste inversee...");
				tableImage = HTree.createInstance(recmanImage);
				recmanImage.setNamedObject("listeImage", tableImage.getRecid());
			}

			// CHARGEMENT DE LA TABLE DOCUMENT
			recmanDocument = RecordManagerFactory.createRecordManager("./ressources/bddDocument",props);
			long recidDocument = recmanDocument.getNamedObject("listeDocument");

			if (recidDocument != 0)
			{
				if (DEBUG) System.out.println("Rechargement de la liste inversee...");
				tableDocument = HTree.load(recmanDocument, recidDocument);
			} else {
				if (DEBUG) System.out.println("Creation d'une nouvelle liste inversee...");
				tableDocument = HTree.createInstance(recmanDocument);
				recmanDocument.setNamedObject("listeDocument", tableDocument.getRecid());
			}

		}

		catch(IOException e)
		{
			// An IOException stops loading at the failing base, and every table after it stays
			// null.
			e.printStackTrace();
		}
	}

	// traitement du requeteur
	public void run()
	{
		boolean bddWeb = false;

		// sélection de la table dans laquelle je fais ma requete
		switch(TYPE_RECHERCHE)
		{
		case 1 :
			tableGlobale = tableWeb;
			bddWeb = true;
			break;
		case 2 :
			tableGlobale = tableVideo;
			break;
		case 3 :
			tableGlobale = tableAudio;
			break;
		case 4 :
			tableGlobale = tableImage;
			break;
		case 5 :
			tableGlobale = tableDocument;
			break;
		}

		try
		{
			// tableaux de resultats

			int intTmp = 0;
			int freq = 0;
			int freqTotal = 0;
			String document = "";

			resultatDocFreq = new Hashtable<String, Integer>();
			resultatNbdocDoc = new Hashtable<String, Integer>();
			resultat = new Hashtable<Integer, Object>();
			nbMotCleMax = 1;

			for (int i=0; i<motsCle.length; i++)
			{
				// Keywords are counted once per occurrence, so a keyword repeated in motsCle
				// raises a document's level twice.
				if (bddWeb)
				{
					if (tableGlobale.get(motsCle[i]) !=null)
					{
						if (DEBUG) System.out.println("\n\nLe mot : "+motsCle[i]+" est bien present dans la bdd");

						// Web entries hold two parallel vectors: vecs[0] has the documents and
						// vecs[1] has, at the same index, this keyword's frequency in that
						// document.
						Vector[] vecs = (Vector[]) tableGlobale.get(motsCle[i]);
						Vector<String> docs = vecs[0];

						if (DEBUG) System.out.println("le nombre de doc avec ce mot est : "+docs.size());

						Vector<Integer> freqs = vecs[1];


						for (int j=0; j<docs.size(); j++)
						{

							// document en cours
							document = docs.elementAt(j);
							if (DEBUG) System.out.println("\tle document en cours est :"+document);


							// s'il est deja dans le resultat on augmente le nombre d'occurences en memoire
							if (resultatNbdocDoc.containsKey(document))
							{
								if (DEBUG) System.out.println("le document est deja dans le resultat");
								// compter nombre d'occurence du mot du document
								intTmp = resultatNbdocDoc.get(document);    // récuperer le nombre d'occurences de ce document
								intTmp++;    // on incrémente le nombre de fois que le mot apparait
								if (DEBUG) System.out.println("le nombre de document avec ce mot cle est : "+intTmp);
								// recuperer le niveau maximum atteint et le stocker


								if (intTmp > nbMotCleMax)
									nbMotCleMax = intTmp;
								resultatNbdocDoc.remove(document);
								resultatNbdocDoc.put(document, intTmp);    // ajout de la paire (document / nb de mots cle)

								// mot cle
								freqTotal = resultatDocFreq.get(document);  // recuperation de la frequence d'apparition de l'ancien doc
								if (DEBUG) System.out.println("la frequence total est : "+freqTotal);
								freq = freqs.elementAt(j);  // frequence du mot pour le document en cours
								if (DEBUG) System.out.println("la frequence de ce mot pour le doc en cours est : "+freq);
								freqTotal += freq;    // ajout de la frequence du mot
								resultatDocFreq.remove(document);
								resultatDocFreq.put(document, freqTotal);    // ajout dans le resultat

								// retirer le doc dans la liste du niveau niveau - 1
								Vector<String> vs = (Vector<String>) resultat.get(intTmp-1);
								vs.remove(document);

								// ajout de ce doc a la liste associee au niveau courant

								Vector<String> v = null;

								// creation
								if (resultat.get(intTmp) == null)
								{
									v = new Vector<String>();
									v.add(document);
									resultat.put(intTmp, v);
								}
								//ajout
								else
								{
									vs = (Vector<String>) resultat.get(intTmp);
									vs.add(document);
								}

							}

							else    // si c'est la premiere fois qu'on rencontre ce document
							{
								// ajout dans le resultat avec comme nombre d'occurrence 1
								if (DEBUG) System.out.println("Le document n'est pas encore dans le resultat");
								resultatNbdocDoc.put(document, 1);
								freq = freqs.elementAt(j);
								resultatDocFreq.put(document, freq);
								if (DEBUG) System.out.println("la frequence de ce mot pour le document en cours  est : "+freq);

								// ajout a la liste du niveau 1

								// creation
								if (resultat.get(1) == null)
								{
									if (DEBUG) System.out.println("\tpremiere ajout pour la frequence 1");
									Vector<String> v = new Vector<String>();
									v.add(document);
									resultat.put(1, v);
								}
								else
								{
									if (DEBUG) System.out.println("\tfrequence 1 deja utilise");
									Vector<String> vs = (Vector<String>) resultat.get(1);
									vs.add(document);
								}
							}

						}
					}
					else
					{
						if (DEBUG) System.out.println("Attention, le mot : "+motsCle[i]+" n'est pas present dans la bdd");
					}
				}
				else
				{
					if (tableGlobale.get(motsCle[i]) !=null)
					{
						if (DEBUG) System.out.println("\n\nLe mot : "+motsCle[i]+" est bien present dans la bdd");

						// Entries in the other bases are plain document vectors with no
						// frequencies, so resultatDocFreq stays empty for bases 2 to 5.
						Vector<String> docs = (Vector<String>) tableGlobale.get(motsCle[i]);

						if (DEBUG) System.out.println("le nombre de media avec ce mot est : "+docs.size());

						for (int j=0; j<docs.size(); j++)
						{

							// document en cours
							document = docs.elementAt(j);

							if (DEBUG) System.out.println("\tle document en cours est :"+document);

							// test du nombre d'occurence du document

							// s'il est deja dans le resultat on augmente le nombre d'occurences en memoire
							if (resultatNbdocDoc.containsKey(document))
							{
								if (DEBUG) System.out.println("le document est deja dans le resultat");
								// compter nombre d'occurence du mot du document
								intTmp = resultatNbdocDoc.get(document);    // récuperer le nombre d'occurences de ce document
								intTmp++;    // on incrémente le nombre de fois que le mot apparait
								if (DEBUG) System.out.println("le nombre de document avec ce mot cle est : "+intTmp);


								// recuperer le niveau maximum atteint et le stocker

								if (intTmp > nbMotCleMax)
									nbMotCleMax = intTmp;
								resultatNbdocDoc.remove(document);
								resultatNbdocDoc.put(document, intTmp);    // ajout de la paire (document / nb de mots cle)

								// retirer le doc dans la liste du niveau niveau - 1
								Vector<String> vs = (Vector<String>) resultat.get(intTmp-1);
								vs.remove(document);

								// ajout de ce doc a la liste associee au niveau courant

								Vector<String> v = null;

								// creation
								if (resultat.get(intTmp) == null)
								{
									v = new Vector<String>();
									v.add(document);
									resultat.put(intTmp, v);
								}
								//ajout
								else
								{
									vs = (Vector<String>) resultat.get(intTmp);
									vs.add(document);
								}

							}

							else    // si c'est la premiere fois qu'on rencontre ce document
							{
								// ajout dans le resultat avec comme nombre d'occurrence 1
								if (DEBUG) System.out.println("Le document n'est pas encore dans le resultat");
								resultatNbdocDoc.put(document, 1);
								if (DEBUG) System.out.println("la frequence de ce mot pour le document en cours  est : "+freq);

								// ajout a la liste du niveau 1

								// creation
								if (resultat.get(1) == null)
								{
									if (DEBUG) System.out.println("\tpremiere ajout pour la frequence 1");
									Vector<String> v = new Vector<String>();
									v.add(document);
									resultat.put(1, v);
								}
								else
								{
									if (DEBUG) System.out.println("\tfrequence 1 deja utilise");
									Vector<String> vs = (Vector<String>) resultat.get(1);
									vs.add(document);
								}
							}

						}
					}
					else
					{
						if (DEBUG) System.out.println("\nAttention, le mot : "+motsCle[i]+" n'est pas present dans la bdd");
					}
				}
			}

		}

		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	// traitement du resultats
	public Vector<String> recupererResultat()
	{
		Vector<String> result = new Vector<String>();


		// boucle sur tous les niveaux
		String doc = "";
		String docMax = "";
		int freqMax = 0;
		int freq = 0;

		if (DEBUG) System.out.println("\n\n\nnombre max de mots cle : "+nbMotCleMax);
		// Levels go from the most keywords matched down to one, so documents matching more
		// keywords come first.
		for (int i=nbMotCleMax; i > 0; i--)
		{
			if (DEBUG) System.out.println("\niteration avec la frequence de mot cle : "+i);
			Vector<?> urls = (Vector<?>) resultat.get(i);
			if (urls != null)
			{
				if (urls.size() > 0)
				{
					switch(TYPE_RECHERCHE)
					{
					case 1 :

						// resultatDocFreq is null only if run() has not been called.
						if (resultatDocFreq !=null)    // s'il existe des frequences associees a chaque doc
						{
							// on choisi le document avec la freq max
							if (DEBUG) System.out.println("le nombre de doc vec cette frequence : "+urls.size());
							// si plus de 1 docs sont concernes a ce niveau, on comparera leurs frequences
							if (urls.size() >= 2)
							{
								if (DEBUG) System.out.println("plus de deux document avec cete frequence");
								// Repeated pick of the highest summed frequency. Because the test
								// is strict, the first document wins a tie. For example, A=2, B=5,
								// C=5 gives B, then C, then A.
								while (!urls.isEmpty())
								{
									// encore des document a ranger
									freqMax = 0;
									if(urls.size() == 1)
									{
										if (DEBUG) System.out.println("dernier document donc ajout automatique");
										result.add((String) urls.elementAt(0));
										urls.remove(urls.elementAt(0));
									}
									else
									{
										// recuperation de la frequence maxi a chaque tour
										for (int j=0; j<urls.size(); j++)
										{
											doc = (String) urls.elementAt(j);
											if (DEBUG) System.out.println("\tdoc en cours : "+doc);
											freq = resultatDocFreq.get(doc);
											if (DEBUG) System.out.println("frequence d'apparition du mot cle dans ce doc : "+freq);
											if (freq > freqMax) {
												freqMax = freq;
												docMax = doc;
												if (DEBUG) System.out.println("Changement de frequence max donc changement de doc max : "+docMax);
											}
										}

										if (DEBUG) System.out.println("\tSuppresion du doc et ajout au resultat : "+docMax);
										if (resultatDocFreq !=null)
										{
											urls.remove(docMax);
											result.add(docMax);
										}
									}
								}
							}
							else
							{
								if (DEBUG) System.out.println("un seul document pour cette frequencce");
								// A lone document is added without being removed from its level
								// list.
								result.add((String) urls.elementAt(0));
							}
						}
						break;

					default :

						// This drains the level list in insertion order, and resultat is emptied
						// as a side effect.
						while (!urls.isEmpty())
							result.add((String) urls.remove(0));
						break;

					}
				}

			}
		}

		if (DEBUG)
		{
			System.out.println("Il y a "+result.size()+" urls en resultat, voici la liste : ");
			for (int i=0; i<result.size(); i++)
				System.out.println("\t"+result.elementAt(i));
		}
		return result;
	}

	/**
	 * Regroups runs of consecutive documents that have the same summed frequency and orders each
	 * run by decreasing pageRank, a document with no entry counting as 0; documents of equal rank
	 * keep their order. Every document must have an entry in resultatDocFreq, which only run() on
	 * base 1 fills; a missing entry throws when it is unboxed.
	 */
	public Vector<String> trierAvecPageRank(Vector<String> result, Hashtable<URL, Double> pageRank)
	{
		//donnees pour le tri
		Vector<String> memeFreq = new Vector<String>();
		// The caller's result is emptied by this method.
		Vector<String> vecEgal = new Vector<String>();
		int fre = 0;

		while(!result.isEmpty())
		{
			memeFreq = new Vector<String>();
			// tri sur pageRank par freq egale;
			String doc = result.elementAt(0);
			fre = resultatDocFreq.get(doc);
			result.remove(0);
			// on rajoute le premier doc du vecteur resultat
			memeFreq.add(doc);

			if (result.isEmpty()) fre = -1;

			// The fre != -1 test must come first: it short-circuits before elementAt(0), which
			// would throw on an empty vector. This assumes no real frequency is -1.
			while ((fre != -1) && (fre == resultatDocFreq.get(result.elementAt(0))))
			{
				// on ajoute les docs ayant la meme freq
				memeFreq.add(result.elementAt(0));

				result.remove(0);
				if (result.isEmpty()) fre = -1;
			}
			// ajout des elements du N trie egal, le plus grand pageRank d'abord (tri stable)
			memeFreq.sort((doc1, doc2) -> Double.compare(rang(pageRank, doc2), rang(pageRank, doc1)));
			vecEgal.addAll(memeFreq);
		}
		return vecEgal;
	}

	private double rang(Hashtable<URL, Double> pageRank, String doc)
	{
		try
		{
			Double rang = pageRank.get(new URL(doc));
			return (rang == null) ? 0 : rang;
		}
		catch (MalformedURLException e)
		{
			//doc sans pageRank
			return 0;
		}
	}

	public static void main(String[] args)
	{
		String[] maListe = new String[6];

		maListe[0] = "skipper";
		maListe[1] = "antilles";
		maListe[2] = "voile";
		maListe[3] = "banques";
		maListe[4] = "électronique";
		maListe[5] = "CVDjam";

		RequeteurJA req = new RequeteurJA(maListe, true);

		req.run();

		req.recupererResultat();
	}

	public int getTYPE_RECHERCHE() {
		return TYPE_RECHERCHE;
	}

	/**
	 * 1 selects the web base, 2 video, 3 audio, 4 image and 5 document. This is read by both run()
	 * and recupererResultat().
	 */
	public void setTYPE_RECHERCHE(int type_recherche) {
		TYPE_RECHERCHE = type_recherche;
	}

	public RecordManager getRecman() {
		return recman;
	}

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


}
