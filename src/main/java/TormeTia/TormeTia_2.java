/*
 * A phone music player that browses storage folders, builds a playlist of .mid, .wav and .amr
 * files, plays it through a media Player and keeps named playlists in record stores whose names
 * start with "SPL_". startApp builds three canvases. The wait canvas's thread reads pending
 * folders and then switches to DisplayTempForWait once SudahWaitnya is set. The player canvas
 * draws the ticker, button bar and playlist, and the screen saver shows a clock. Key handlers and
 * command actions change the shared playlist arrays, PlayedListINT and PosisiSelPlaylist, and
 * playerUpdate moves to the next entry when a track ends. The ticker fields are reset by SetTicker
 * and advanced by this MIDlet's own run loop and by the screen saver's thread.
 */
package TormeTia;

import com.siemens.mp.io.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Acts as the MIDlet, the command listener of its lists and forms, the body of the ticker thread
 * and the listener for the player's events.
 */
public class TormeTia_2 extends MIDlet implements CommandListener,Runnable,PlayerListener
{
	private static TormeTia_2 MainModule = null;

// === Init ===
	String CurrentDir = "";
	String[] ListFile ;
	/**
	 * Parallel arrays: entry i of PlayListTitle is the text shown and entry i of PlayListPath is
	 * the file played. Both hold BanyakPlayList entries, or are null after a clear or a new
	 * playlist.
	 */
	String[]PlayListTitle = null;
	String[]PlayListPath = null;
	/**
	 * Title of the track MEDIA_Play last started; the pause and resume ticker text reuses it.
	 */
	String TMP_PLAYING_MEDIA;
	String TMP_PATH_PLAYING_MEDIA = "";
	int STATUS_MEDIA = 0;
	Player MEDIA_PLAYER = null;
	/**
	 * When the last entry ends, playerUpdate starts again from entry 0 while this is true, unless
	 * MediaExitAtEnd is set.
	 */
	boolean MediaRepeat = true;
	boolean MediaExitAtEnd = false;
	/**
	 * Time in ms of the last key press on the player canvas; the canvas thread compares it with
	 * the clock to bring up the screen saver.
	 */
	long KanvasDitekanKey;
	/**
	 * When true, paint moves the drawing up by 176 minus the canvas height, so the lower part of
	 * the 176-pixel layout shows on a shorter screen.
	 */
	boolean PosisiGrafikBOTTOM = false;
	/**
	 * MarkFile, BoolDirList and BoolFileList are read by FileList index: the entry is marked for
	 * adding, is a folder, or is a playable file.
	 */
	boolean[] MarkFile;
	boolean[] BoolDirList;
	boolean[] BoolFileList;

// === settings ===
	boolean IsTickerUpdate = false;
	/**
	 * Text of the scrolling title on the player canvas and the screen saver.
	 */
	String TitleTicker;
	String TickerTitleTampil  = "";
	/**
	 * Pixel offset subtracted from the ticker text's x position; it grows while scrolling left.
	 */
	int TitleTickerPosisi = 0;
	/**
	 * False scrolls the text left by raising TitleTickerPosisi; true scrolls it back.
	 */
	boolean TickerDirection = false;
	/**
	 * Time of the last ticker step; the next step waits 50 ms after it, or 1550 ms at a turn.
	 */
	long TickerScheduled  = 0;
	/**
	 * paint redraws the buttons and playlist only when IsTickerUpdate is false or this is set. A
	 * plain ticker step therefore redraws only the ticker strip, while a key press forces a full
	 * redraw.
	 */
	boolean GlobalDiklikTombol = true;
	/**
	 * Index of the selected playlist entry, which keys 1 and 7 move and the play and delete
	 * buttons act on.
	 */
	int PosisiSelPlaylist = 0;
	int BanyakPlayList = 0;

	List LST_Playlist;
	List FileList;
	List MainMenuLIST;
	/**
	 * Stays null until the stored-playlist list is first built; after that, OpenLoadPlaylist takes
	 * the playlist name from its selection.
	 */
	List PlaylistLOAD = null;
	/**
	 * The ticker loop in run keeps going only while this field still refers to the running thread.
	 */
	Thread TickerThread = null;
// === Commands ===

	Command tombolOK = new Command("Add Marked", Command.OK, 1);
	Command tombolCancel = new Command(" Cancel", Command.BACK, 1);  // note spaces
	/**
	 * Confirms the name typed for a new playlist.
	 */
	Command tombolOKE = new Command("OK", Command.BACK, 1);
	Command menuRepeat = new Command("Repeat", Command.ITEM, 1);
	/**
	 * Deletes the stored playlist selected in the load list.
	 */
	Command ListPlayDelete = new Command("Delete", Command.ITEM, 1);
	Command menuShuffle = new Command("Shuffle", Command.ITEM, 1);
	Command menuAbout = new Command("About", Command.ITEM, 1);
	Command menuExit = new Command("Exit", Command.ITEM, 1);
	Command tombolExitYA = new Command(" Yes", Command.OK, 1);
	Command tombolExitTIDAK   = new Command(" No",Command.BACK, 1);
	/**
	 * Index of the entry playing or last started, or -1 when nothing plays.
	 */
	int PlayedListINT = -1;

// === Initialize Media and Filesystem Icons ===

	Image IMGSave ;
	Image IMGLoad;
	Image IMGPlayedList;
	Image IMGTicker;
	Image IMGFilePlayDisable;
	Image IMGFilePlay;
	Image IMGui;
	Image IMGdir ;
	Image IMGfile ;
	Image IMGfileSel ;
	Image IMGmmc;
	Image IMGstuff = null;
	Image IMGOke ;
	Image IMGNew ;
	Image IMGClean ;
	Image IMGAdd ;
	Image IMGWait1;
	Image IMGWait2;
	Image IMGWait3;
	Image IMGWait4;

// === Custom Canvas ===

	public Canvas Kanvas;
	/**
	 * Shown while work is pending; its thread animates it and then moves on to DisplayTempForWait.
	 */
	public Canvas KanvasWait;
	public Canvas ScreenSaver;

///// VARIABEL GLOBAL

	public int SoundVolumeVAL = 1;
	/**
	 * 0 makes the player canvas draw the about text, and 1 the player view; several menu paths set
	 * 0 before leaving the canvas.
	 */
	int Posisi = 1;
	Display Tampilan;
	/**
	 * Index into pos_Menu of the framed button, kept in 0..11 by wrapping.
	 */
	int PosisiMenu = 0;
	int[][] pos_Menu = new int[12][4];

	/**
	 * Packs a rectangle in the x, y, width, height order that Gambar reads from pos_Menu.
	 */
	public int[] Pos2Array(int x, int y, int w,int h)
	{
		int[] TMParr = new int[4];
		TMParr[0]= x;
		TMParr[1]= y;
		TMParr[2]= w;
		TMParr[3]= h;
		return TMParr;
	}

	/**
	 * Must run before the player canvas first paints; until then pos_Menu holds all-zero
	 * rectangles and the frame is drawn from those.
	 */
	public void OpenPosition()
	{
		// Rectangles as x, y, width, height: seven buttons at y 34 and five at y 51, in PosisiMenu
		// order: 0 play/pause, 1 stop, 2 previous, 3 next, 4 volume down, 5 mute, 6 volume up, 7
		// exit flag, 8 repeat, 9 add files, 10 delete, 11 play selected.
		pos_Menu[0] = Pos2Array(3,34,23,14);
		pos_Menu[1] = Pos2Array(27,34,15,14);
		pos_Menu[2] = Pos2Array(43,34,15,14);
		pos_Menu[3] = Pos2Array(59,34,15,14);
		pos_Menu[4] = Pos2Array(83,34,15,14);
		pos_Menu[5] = Pos2Array(99,34,15,14);
		pos_Menu[6] = Pos2Array(115,34,15,14);
		pos_Menu[7] = Pos2Array(2,51,23,12);
		pos_Menu[8] = Pos2Array(28,51,23,12);
		pos_Menu[9] = Pos2Array(59,51,23,12);
		pos_Menu[10] = Pos2Array(82,51,23,12);
		pos_Menu[11] = Pos2Array(106,51,23,12);
	}

/// OPEN IMAGES

	public void OpenImages()
	{
		// One try covers every load, so a failed image leaves it and all later images of the block
		// null.
		try{
			IMGdir=Image.createImage("/ui/filesystem/dir.png");
			IMGfile=Image.createImage("/ui/filesystem/file.png");
			IMGfileSel=Image.createImage("/ui/filesystem/filesel.png");
			IMGmmc=Image.createImage("/ui/filesystem/mmc.png");
			IMGstuff=Image.createImage("/ui/filesystem/stuff.png");

			IMGFilePlay = Image.createImage("/ui/player/playfile.png");
			IMGui = Image.createImage("/ui/player/ui.png");
			IMGTicker = Image.createImage("/ui/player/ticker.png");
			IMGFilePlayDisable = Image.createImage("/ui/player/listfile.png");
			IMGPlayedList = Image.createImage("/ui/player/playedlist.png");

			IMGSave = Image.createImage("/ui/playlist/save.png");
			IMGLoad = Image.createImage("/ui/playlist/load.png");
			IMGNew = Image.createImage("/ui/playlist/new.png");
			IMGClean = Image.createImage("/ui/playlist/clean.png");
			IMGAdd = Image.createImage("/ui/playlist/add.png");
			IMGOke = Image.createImage("/ui/playlist/ok.png");
			}catch(IOException e){}
	}

	public void MenuPlaylist()
	{
		Display.getDisplay(this).setCurrent(LST_Playlist);
	}

//// OPEN IMAGES END

	public void OpenPlaylist()
	{
		SudahWaitnya = false;
		KanvasWait.setFullScreenMode(false);
		Tampilan.setCurrent(KanvasWait);
		// A CurrentDir shorter than three characters is the storage list or a drive root such as
		// "0:", so the storage list is read again. A deeper folder shows its last listing at once.
		if(CurrentDir.length()<3)
		{
			CurrentDir = "";
			getDir(CurrentDir);
		}else{
			Tampilan.setCurrent(FileList);
		}
	}

///////////////////////////////
//// FILE MANAGER ////
/////////////////////////////

	public void getDir(String OpenDir)
	{
		FileList.deleteAll();
		// The storage list and an unreadable folder hold no file: all-false flags for their at most
		// two entries, which a folder's listing replaces below.
		MarkFile = new boolean[2];
		BoolDirList = new boolean[2];
		BoolFileList = new boolean[2];
		String[] Hasil = null;
		// cek dulu apakah dirnya ".." = parentDir
		if (OpenDir.equalsIgnoreCase(".."))
		{
			// Going up from the storage list or a drive root gives the storage list; otherwise
			// CurrentDir is cut at its last '/'.
			if(CurrentDir.length()<3)
			{
				OpenDir = ""; // maka arahkan ke partisi
			}else{
				// Example: "0:/Music/Rock" has its last '/' at index 8 and becomes "0:/Music";
				// "0:/Music" becomes "0:", which the title step below turns into "My Stuff".
				boolean SudahKetemuPATH = false;
				int PosisiPath =  CurrentDir.length()-1;
				while(!SudahKetemuPATH&&(PosisiPath > 0))
				{
					if(CurrentDir.charAt(PosisiPath) == ('/'))
					{
						// = ke posisi ini
						SudahKetemuPATH = true;
					}else{
						PosisiPath--;
					}
				}
				OpenDir = CurrentDir.substring(0,PosisiPath);
			}
		}else{
			// A folder arrives as "/name" and is appended, so "0:" plus "/Music" gives "0:/Music".
			// A storage entry arrives while CurrentDir is "", so it stays "My Stuff" or
			// "MultiMedia Card".
			OpenDir = CurrentDir+OpenDir; // masukan dir berikutnya
		}

		// kemudian tampilkan di title list...
		if(OpenDir.length()<1)
		{
			FileList.setTitle("Select Storage:");
		}else if(OpenDir.equalsIgnoreCase("0:")){
			// A drive root reached by going up is renamed so that the branch below opens that
			// drive's root again.
			OpenDir = "My Stuff";
			FileList.setTitle(OpenDir);
		}else if(OpenDir.equalsIgnoreCase("4:")){
			OpenDir = "MultiMedia Card";
			FileList.setTitle(OpenDir);
		}else if (OpenDir.equalsIgnoreCase("My Stuff")||OpenDir.equalsIgnoreCase("MultiMedia Card"))
		{
			FileList.setTitle(OpenDir);
		}else{
			// Deeper paths drop the two-character drive prefix; beyond 15 characters only the last
			// 12 stay, after "..". For example "0:/Music/Rock" shows as "Stuff/Music/Rock".
			String TextTampilan = OpenDir.substring(2);
			if(TextTampilan.length()>15)
			{
				TextTampilan = ".." + TextTampilan.substring(TextTampilan.length()-12,TextTampilan.length());
			}
			
			if(OpenDir.substring(0,2).equalsIgnoreCase("0:"))
			{
				TextTampilan = "Stuff"+TextTampilan;
			}
			
			if(OpenDir.substring(0,2).equalsIgnoreCase("4:"))
			{
				TextTampilan = "MMC"+TextTampilan;
			}
			
			FileList.setTitle(TextTampilan);
		}


		// An empty path lists the storages: "My Stuff" every time, and the card only when "4:/" is
		// reported as a directory.
		if(OpenDir.length()<1)
		{
			// partisi root

			boolean AdaMMC = false;
			try{
				AdaMMC  = File.isDirectory("4:/");
			}catch(IOException e){
			}catch(IllegalArgumentException e){}

				try{
					FileList.append("My Stuff",IMGstuff);
				}catch(NullPointerException e){}

				if(AdaMMC)
				{
					try{
						FileList.append("MultiMedia Card",IMGmmc);
					}catch(NullPointerException e){}
				}
		}else{
			// Storage names map back to their roots; other paths get a trailing "/" because names
			// are appended to OpenDir directly when listing and testing them.
			if(OpenDir.equalsIgnoreCase("My Stuff"))
			{
				OpenDir = "0:/";
			}else if (OpenDir.equalsIgnoreCase("MultiMedia Card"))
			{
				OpenDir = "4:/";
			}else{
				OpenDir = OpenDir + "/";
			}
			// bila direktori lagi buka
			FileList.append("..", null);
			String[] HasilDIR  = null;
			try{
				HasilDIR = File.list(OpenDir);
			}catch(IllegalArgumentException e){
			}catch(IOException e){
			}
			if(HasilDIR!=null)
			{
				// One slot more than the listing, since list index 0 holds the ".." entry appended
				// before the loop; the flag arrays are read by list index, J, which a skipped file
				// does not take.
				Hasil = new String[HasilDIR.length + 1];
				MarkFile = new boolean[HasilDIR.length + 1];
				BoolDirList = new boolean[HasilDIR.length + 1];
				BoolFileList = new boolean[HasilDIR.length + 1];
				
				int J = -1;
				String ExtRR = "";
				for(int i=0;i<HasilDIR.length;i++)
				{
					J = FileList.size();
					boolean DIREKTORIKAH = false;
					try{
						DIREKTORIKAH = File.isDirectory(OpenDir+HasilDIR[i]);
					}catch(IllegalArgumentException e){}catch(IOException e){}

					if(DIREKTORIKAH)
					{
						Hasil[i] = HasilDIR[i];
						BoolDirList[J] = true;
						BoolFileList[J] = false;
						FileList.append(Hasil[i], IMGdir);
						MarkFile[J] = false;
					}else{
						// Takes the last four characters, or the whole name if it is shorter, as
						// the extension. Files with any other extension are left out of the list.
						ExtRR = HasilDIR[i].substring(Math.max(0,HasilDIR[i].length()-4),HasilDIR[i].length());
						ExtRR = ExtRR.toLowerCase();
						if(ExtRR.equalsIgnoreCase(".mid")||ExtRR.equalsIgnoreCase(".wav")||ExtRR.equalsIgnoreCase(".amr"))
						{
							Hasil[i] = HasilDIR[i];
							MarkFile[J] = false;
							BoolDirList[J] = false;
							BoolFileList[J] = true;
							FileList.append(Hasil[i], IMGfile);
						}
					}
				}
			}
			// Drops the trailing "/" so that CurrentDir reads "0:" or "0:/Music", ready for the
			// next "/name".
			OpenDir = OpenDir.substring(0,OpenDir.length()-1);
		}

		CurrentDir = OpenDir;
		// Lets the wait canvas thread switch to FileList on its next pass.
		SudahWaitnya = true;
		DisplayTempForWait = FileList;
	}

	/**
	 * False while work is pending, so the wait canvas keeps animating; once true, its thread shows
	 * DisplayTempForWait.
	 */
	boolean SudahWaitnya = false;

	public void startApp()
	{
		// startApp runs again when the paused MIDlet resumes; the screens and threads made on the
		// first run go on, and the screen shown before stays.
		if(Kanvas!=null) return;

		// The wait images load first because the wait canvas is shown before anything else is
		// built.
		try{
			IMGWait1 = Image.createImage("/ui/wait/w1.png");
			IMGWait2 = Image.createImage("/ui/wait/w2.png");
			IMGWait3 = Image.createImage("/ui/wait/w3.png");
			IMGWait4 = Image.createImage("/ui/wait/w4.png");
			}catch(IOException e){}

		Tampilan = Display.getDisplay(this);
		KanvasWait = new WaitKanvas(this);
		KanvasWait.setFullScreenMode(true);
		Tampilan.setCurrent(KanvasWait);
		// Volume runs in levels 0 to 4; MEDIA_Play and SetBesarVolume multiply it by 25 for the
		// player.
		SoundVolumeVAL = 3;
		OpenImages();
		OpenPosition();
		Kanvas = new BuatKanvas(this);
		Kanvas.setFullScreenMode(true);
        ScreenSaver = new ScreenSaverWriter(this);
        ScreenSaver.setFullScreenMode(true);

		// Must come after Kanvas is created, since SetTicker repaints it, and before the ticker
		// thread, which reads TitleTicker.
		SetTicker("TormeTia");
		TickerThread = new Thread(this);
		TickerThread.start();

		// Once SudahWaitnya is set at the end of startApp, the wait thread moves from the start-up
		// wait screen to the player canvas.
		DisplayTempForWait = Kanvas;

		FileList = new List("",List.IMPLICIT);
		FileList.setSelectCommand(List.SELECT_COMMAND);
		FileList.addCommand(tombolOK);
		FileList.addCommand(tombolCancel);
		FileList.setCommandListener(this);

		LST_Playlist = new List("PlayList",List.IMPLICIT);
		LST_Playlist.insert(0,"Add Files",IMGAdd);
		LST_Playlist.insert(1,"New Playlist",IMGOke);
		LST_Playlist.insert(2,"Clear Playlist",IMGClean);
		LST_Playlist.insert(3,"Save Playlist",IMGSave);
		LST_Playlist.insert(4,"Load Playlist",IMGLoad);
		LST_Playlist.setSelectCommand(List.SELECT_COMMAND);
		LST_Playlist.addCommand(tombolCancel);
		LST_Playlist.setCommandListener(this);

		MainMenuLIST = new List("Main Menu",List.IMPLICIT);
		MainMenuLIST.insert(0,"Playlist",null);
		MainMenuLIST.insert(1,"About",null);
		MainMenuLIST.insert(2,"Help",null);
		MainMenuLIST.insert(3,"Exit",null);
		MainMenuLIST.setSelectCommand(List.SELECT_COMMAND);
		MainMenuLIST.addCommand(menuExit);
		MainMenuLIST.addCommand(tombolCancel);
		MainMenuLIST.setCommandListener(this);

		// Loads the "default" playlist; a NullPointerException is caught so start-up still reaches
		// the final flag.
		try{
			OpenLoadPlaylist();
		}catch(NullPointerException e){}

		SudahWaitnya = true;
	}

	/**
	 * Reads Date.toString at fixed positions (hours 11-13, minutes 14-16, zone sign at 23, zone
	 * hours 24-26, zone minutes 27-29) and applies the offset in minutes, wrapped into 0..1439.
	 */
	public String StringTime()
	{
		String TimeSTP = new Date().toString();
		int JamTMPStr =  Integer.parseInt(TimeSTP.substring(11,13));
		int MenitTMPStr =  Integer.parseInt(TimeSTP.substring(14,16));
		int JamZoneStr = Integer.parseInt(TimeSTP.substring(24,26));
		int MenitZoneStr = Integer.parseInt(TimeSTP.substring(27,29));

		int NormalJumlahMenit = JamTMPStr*60+MenitTMPStr;
		int NormalZONEMenit = JamZoneStr*60+MenitZoneStr;

		int TotalJamSekarang = 0;
		// Example: 23:30 with a "+" zone of 01:00 gives 1410 + 60 = 1470, which wraps to 30, or
		// "00:30".
		if(TimeSTP.charAt(23) == '-')
		{
			TotalJamSekarang = NormalJumlahMenit - NormalZONEMenit;
		}else{
			TotalJamSekarang = NormalJumlahMenit + NormalZONEMenit;
		}
		if(TotalJamSekarang>=1440)
		{
			TotalJamSekarang-=1440;
		}

		if(TotalJamSekarang<0)
		{
			TotalJamSekarang = 1440+TotalJamSekarang;
		}

		int JAMSekarangStr = TotalJamSekarang/60;
		int MENITSekarangStr = TotalJamSekarang - (JAMSekarangStr*60);
		String JamSekarangSTR = "" + JAMSekarangStr;
		String MenitSekarangSTR = "" + MENITSekarangStr;
		// Single digits get a leading zero, so 7 becomes "07".
		if(JamSekarangSTR.length()==1) JamSekarangSTR = "0"+JamSekarangSTR;
		if(MenitSekarangSTR.length()==1) MenitSekarangSTR = "0"+MenitSekarangSTR;

		TimeSTP = JamSekarangSTR+":"+MenitSekarangSTR;
		return TimeSTP;
	}

	///////////////////////////////////////////////////////////////////
	//////// SCREEN SAVER //////////////////////////
	/////////////////////////////////////////////////////////////////
 class ScreenSaverWriter extends Canvas implements Runnable {
  TormeTia_2 myMidlet;

  /**
   * Clock text last drawn; the thread redraws only when StringTime returns something else.
   */
  String StringJAMScreenSaver;
  /**
   * True while the unlock hint covers the clock.
   */
  boolean KeyIsPressed;
  int PosisiWaitIMG;
  Thread ScreenSaverThread;

  /**
   * Starts the screen saver's own thread, which acts only while this canvas is current.
   */
  ScreenSaverWriter(TormeTia_2 midlet) {
   StringJAMScreenSaver = "";
   KeyIsPressed = false;
   PosisiWaitIMG = 0;
   ScreenSaverThread = null;
   myMidlet = midlet;
   ScreenSaverThread = new Thread( this );
   ScreenSaverThread.start();
  }

  long SSschedule;

  /**
   * Clears the 132x176 area, draws the title along the bottom, then either the unlock hint or the
   * clock with a grey shadow one pixel off.
   */
  protected void paint(Graphics gWait) {
   gWait.setColor(0);
   gWait.fillRect(0, 0, 132, 176);
   gWait.setColor(0x00FFFFFF);
   gWait.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
   if (TitleTicker.length() > 20)
   {
	// Short titles are centred at x 66, half of 132.
	gWait.drawString(TitleTicker, (1 - TitleTickerPosisi), (Kanvas.getHeight() - 1),Graphics.BOTTOM | Graphics.LEFT);
   }else{
	gWait.drawString(TitleTicker, 66, (Kanvas.getHeight() - 1),Graphics.BOTTOM | Graphics.HCENTER);
   }
   
   
   // The clock and the hint sit centred, 8 pixels above the middle of the player canvas.
   int KanvasHeightY = Kanvas.getHeight() / 2 - 8;
   int KanvasWidthX = Kanvas.getWidth() / 2;

   if (KeyIsPressed) {
    gWait.setColor(0);
    gWait.fillRoundRect(KanvasWait.getWidth() / 2 - 60, Kanvas.getHeight() / 2 - 42, 120, 84, 8, 8);
    gWait.setColor(0x00FFFFFF);
	
	gWait.drawRoundRect(KanvasWait.getWidth() / 2 - 60, Kanvas.getHeight() / 2 - 42, 120, 84, 8, 8);
	
    gWait.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    gWait.drawString("Hold Down \"#\" Key\nto Unlock", KanvasWidthX, KanvasHeightY, Graphics.TOP | Graphics.HCENTER);
    SSschedule = System.currentTimeMillis();
   } else {
    gWait.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
    gWait.setColor(0x00555555);
    gWait.drawString(StringJAMScreenSaver, KanvasWidthX + 1, KanvasHeightY + 1, Graphics.TOP | Graphics.HCENTER);
    gWait.setColor(0x00FFFFFF);
    gWait.drawString(StringJAMScreenSaver, KanvasWidthX, KanvasHeightY, Graphics.TOP | Graphics.HCENTER);
   }
  }

  /**
   * Holding '#' returns to the player canvas.
   */
  protected void keyRepeated(int Kode) {
   if (Kode == '#') {
    Tampilan.setCurrent(Kanvas);
   }
  }

  /**
   * Each press toggles the hint, so a second press before the timeout hides it again.
   */
  protected void keyPressed(int Kode) {
   SSschedule = System.currentTimeMillis();
   KeyIsPressed = !KeyIsPressed;
   ScreenSaver.repaint();
  }

  public void run() {
   Thread mythread = Thread.currentThread();
   long TickerTambahan = 0;
   while (ScreenSaverThread == mythread) {
    if (Tampilan.getCurrent() == ScreenSaver) {
     // Compares the current minute text so that a repaint happens only when the clock changes.
     if (!StringJAMScreenSaver.equalsIgnoreCase(StringTime())) {
      StringJAMScreenSaver = StringTime();
      ScreenSaver.repaint();
     } else {
      if (KeyIsPressed) {
       // The unlock hint stays for 3000 ms after its key or its last paint, then the clock is
       // shown again.
       if (SSschedule + 3000 < System.currentTimeMillis()) {
        KeyIsPressed = false;
        ScreenSaver.repaint();
       }
      } else if (Posisi == 1) {
       // On this screen titles over 20 characters scroll one pixel each 50 ms, estimated at 6 px
       // per character against 132 px. A 30-character title moves left until its offset passes 48,
       // then pauses 1500 ms and turns back.
       if (TitleTicker.length() > 20) {
        if (TickerScheduled + 50 + TickerTambahan < System.currentTimeMillis()) {
         IsTickerUpdate = true;
         TickerScheduled = System.currentTimeMillis();
         int PanjangWidth = TitleTicker.length() * 6;
         TickerTambahan = 0;
         if (!TickerDirection) {
          if (TitleTickerPosisi <= PanjangWidth - 132) {
           TitleTickerPosisi++;
          } else {
           TickerDirection = true;
           TickerTambahan = 1500;
          }
         } else if (TitleTickerPosisi >= 0) {
          TitleTickerPosisi--;
         } else {
          TickerDirection = false;
          TickerTambahan = 1500;
         }
         ScreenSaver.repaint();
        }
       }
      }
     }
    }
   }
  }
 }

	///////////////////////////////////////////////////////////////////
	//////// WAIT KANVAS //////////////////////////
	/////////////////////////////////////////////////////////////////

 class WaitKanvas extends Canvas implements Runnable {
  TormeTia_2 myMidlet;
  /**
   * Animation frame, 1 to 4, moved on by each paint.
   */
  int PosisiWaitIMG = 0;
  Thread WaitThread;

  /**
   * Starts the wait thread, which acts only while this canvas is current.
   */
  WaitKanvas(TormeTia_2 midlet) {
   myMidlet = midlet;
   WaitThread = new Thread( this );
   WaitThread.start();
  }

  protected void paint(Graphics gWait) {
   gWait.setColor(0x00222222);
   gWait.fillRect(0, 0, 132, 176);
   gWait.setColor(0);
   gWait.fillRoundRect(KanvasWait.getWidth() / 2 - 60, KanvasWait.getHeight() / 2 - 42, 120, 84, 8, 8);
   gWait.setColor(0x00FFFFFF);
   gWait.drawRoundRect(KanvasWait.getWidth() / 2 - 60, KanvasWait.getHeight() / 2 - 42, 120, 84, 8, 8);
   // Each repaint shows the next of four images, wrapping from 4 back to 1.
   PosisiWaitIMG++;
   if (PosisiWaitIMG > 4) {
    PosisiWaitIMG = 1;
   }
   if (PosisiWaitIMG == 1) {
    gWait.drawImage(IMGWait1, KanvasWait.getWidth() / 2 - 55, KanvasWait.getHeight() / 2, Graphics.VCENTER | Graphics.LEFT);
   } else if (PosisiWaitIMG == 2) {
    gWait.drawImage(IMGWait2, KanvasWait.getWidth() / 2 - 55, KanvasWait.getHeight() / 2, Graphics.VCENTER | Graphics.LEFT);
   } else if (PosisiWaitIMG == 3) {
    gWait.drawImage(IMGWait3, KanvasWait.getWidth() / 2 - 55, KanvasWait.getHeight() / 2, Graphics.VCENTER | Graphics.LEFT);
   } else if (PosisiWaitIMG == 4) {
    gWait.drawImage(IMGWait4, KanvasWait.getWidth() / 2 - 55, KanvasWait.getHeight() / 2, Graphics.VCENTER | Graphics.LEFT);
   }
   gWait.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
   gWait.translate(KanvasWait.getWidth() / 2 - 25, KanvasWait.getHeight() / 2 - 8);
   gWait.drawString("Please Wait", 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  public void run() {
   Thread mythread = Thread.currentThread();
   long TickerScheduledWAIT = System.currentTimeMillis();
   // Every 50 ms while this canvas is current, it reads a pending folder first, otherwise switches
   // screens once work is done, otherwise repaints to animate.
   while (WaitThread == mythread) {
    if (Tampilan.getCurrent() == KanvasWait) {
     if (TickerScheduledWAIT + 50 < System.currentTimeMillis()) {
      TickerScheduledWAIT = System.currentTimeMillis();
      if (!BukaDirektoriIni.equalsIgnoreCase("")) {
       // getDir runs on this thread and sets SudahWaitnya, so the next pass shows FileList. The
       // request is cleared so that it is read only once.
       getDir(BukaDirektoriIni);
       BukaDirektoriIni = "";
      } else if (SudahWaitnya) {
       Tampilan.setCurrent(DisplayTempForWait);
      } else {
       KanvasWait.repaint();
      }
     }
    }
   }
  }

 }

	///////////////////////////////////////////////////////////////////
	////////////////// KANvaS //////////////////////////
	/////////////////////////////////////////////////////////////////

  class BuatKanvas extends Canvas implements Runnable
 {
	TormeTia_2 myMidlet;
	Thread KanvasThread;

	/**
	 * Empty hooks with no caller in this class.
	 */
	void init() {}

	void destroy() {}

	BuatKanvas(TormeTia_2 midlet)
	{
		myMidlet = midlet;
		// Starts the idle timer from creation, so the screen saver waits two minutes after
		// start-up.
		KanvasDitekanKey = System.currentTimeMillis();
		KanvasThread = new Thread(this);
		KanvasThread.start();
	}

	protected void paint(Graphics g)
	{
		// Example: a 130-pixel-high canvas in bottom mode is shifted up by 176 - 130 = 46, so
		// layout rows 46 to 175 appear.
		int KanvasHeight = Kanvas.getHeight();
		if(!PosisiGrafikBOTTOM)
		{
			KanvasHeight = 0;
		}else{
			KanvasHeight  = 176-KanvasHeight;
		}

		g.translate(0,-KanvasHeight);

		if(Posisi==0)
		{
			g.setColor(0);
			g.fillRect(0,0,132,176);
			g.setColor(0x00CCCCCC);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.drawString(
			"SampleWorks\nMobile Software"
			, 5, 20
			, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x00FFFFFF);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE));
			g.drawString(
			"TormeTia v1.0"
			, 5, 46
			, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x00999999);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.drawString(
			"for x65 siemens mobile\n"+
			"Copyright \u00a9 2002\n"+
			"by Rudi Hartono\n"+
			"email:\nrudi.hartono@mail\n.example"
			, 5, 80
			, Graphics.TOP | Graphics.LEFT);

		}else if (Posisi==1){
			// Full redraw of the buttons and playlist, unless this paint is only a ticker step.
			if((!IsTickerUpdate)||(GlobalDiklikTombol))
			{
				Gambar(g);
				GlobalDiklikTombol = false;
			}

			// scroller
			g.setColor(0x00552200);
			// The ticker strip is redrawn on every paint, covering the top 33 rows.
			g.fillRect(0,0,132,33);
			g.setColor(0x00FFFFFF);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.drawString(TitleTicker, 5 - TitleTickerPosisi, 5
			, Graphics.TOP | Graphics.LEFT);

			// ticker UI
			g.setColor(0x0099FF99);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

			g.setColor(0x00DD6633);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			// MediaExitAtEnd makes playerUpdate quit the application after the last entry, hence the
			// "EXIT" label.
			if(MediaExitAtEnd) g.drawString("EXIT", 4, 18
			, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x003366DD);
			if(MediaRepeat) g.drawString("REP", 50, 18
			, Graphics.TOP | Graphics.RIGHT);

			// The strip's frame image is drawn over the scrolled text.
			g.drawImage(IMGTicker, 0, 0, Graphics.TOP | Graphics.LEFT);

			g.setColor(0x00009900);
			// One green bar per volume level, four at level 4.
			if(SoundVolumeVAL>0) g.fillRect(117, 27, 12, 3);
			if(SoundVolumeVAL>1) g.fillRect(114, 22, 15, 3);
			if(SoundVolumeVAL>2) g.fillRect(112, 17, 17, 3);
			if(SoundVolumeVAL>3) g.fillRect(109, 12, 20, 3);
			// At level 0 a red cross is drawn over the mute button's rectangle in pos_Menu.
			if(SoundVolumeVAL==0)
			{
				g.setColor(0x00dd0000);
				g.drawLine(112, 36, 101, 47);
				g.drawLine(113, 36, 102, 47);
			}


			// Cleared so that a repaint not caused by a ticker step redraws everything.
			IsTickerUpdate = false;
		}
	}
        /**
         * Holding '#' on the player canvas locks it behind the screen saver.
         */
        protected void keyRepeated(int Kode)
        {
            if(Kode=='#')
            {
                if(Tampilan.getCurrent()==Kanvas)
                {
                    Tampilan.setCurrent(ScreenSaver);
            }
        }
        }

	protected void keyPressed(int Kode)
	{
		KanvasDitekanKey = System.currentTimeMillis();

		// A plain '#' press does nothing here and does not repaint; only holding it acts.
		if(Kode!='#')
		{
		if(Kode==-12)
		{
		  PosisiGrafikBOTTOM = !PosisiGrafikBOTTOM;
		}else if (Posisi==0)
		{
			// On the about screen any other key just returns to the player view.
			Posisi = 1;
			IsTickerUpdate = false;
		}else{
			GlobalDiklikTombol = true;
			// Key code -4 leaves for the main menu.
			if(Kode==-4)
			{
				Posisi = 0;
				Tampilan.setCurrent(MainMenuLIST);
			}else if(Kode == KEY_NUM7)
			{
				// Key '7' swaps the selected entry with the next one; if either was playing, the
				// playing index follows that entry.
				if(PosisiSelPlaylist<BanyakPlayList-1)
				{
					if(PlayedListINT==PosisiSelPlaylist) PlayedListINT++;
					else if(PlayedListINT==PosisiSelPlaylist+1) PlayedListINT--;
					PosisiSelPlaylist++;
					String TMPPath = PlayListPath[PosisiSelPlaylist];
					String TMPTitle = PlayListTitle[PosisiSelPlaylist];
					PlayListPath[PosisiSelPlaylist] = PlayListPath[PosisiSelPlaylist-1];
					PlayListTitle[PosisiSelPlaylist] = PlayListTitle[PosisiSelPlaylist-1];
					PlayListPath[PosisiSelPlaylist-1] = TMPPath;
					PlayListTitle[PosisiSelPlaylist-1] = TMPTitle;
				}
			}else if (Kode == KEY_NUM1)
			{
				// Key '1' swaps the selected entry with the one above it. Example: with 2 selected
				// and 1 playing, PlayedListINT becomes 2 and the selection becomes 1, so the
				// marker follows the playing track.
				if(PosisiSelPlaylist>0)
				{
					if(PlayedListINT==PosisiSelPlaylist) PlayedListINT--;
					else if(PlayedListINT==PosisiSelPlaylist-1) PlayedListINT++;
					PosisiSelPlaylist--;
					String TMPPath = PlayListPath[PosisiSelPlaylist];
					String TMPTitle = PlayListTitle[PosisiSelPlaylist];
					PlayListPath[PosisiSelPlaylist] = PlayListPath[PosisiSelPlaylist+1];
					PlayListTitle[PosisiSelPlaylist] = PlayListTitle[PosisiSelPlaylist+1];
					PlayListPath[PosisiSelPlaylist+1] = TMPPath;
					PlayListTitle[PosisiSelPlaylist+1] = TMPTitle;
				}
			}else if (Kode == -1)
			{
				// Key code -1 opens the playlist menu.
				Posisi = 0;
				MenuPlaylist();
			}else if (Kode  == -62)
			{
				// Key codes -62 and -61 cycle the framed button through the 12 in pos_Menu, so 11
				// wraps to 0 and 0 to 11.
				PosisiMenu++;
				if (PosisiMenu>=12)
				{
					PosisiMenu = 0;
				}
			}else if (Kode == -61)
			{
				PosisiMenu--;
				if(PosisiMenu<0)
				{
					PosisiMenu = 11;
				}
			}else if ((Kode == -26)&&(PosisiMenu == 1)||(Kode==KEY_NUM0) )
			{
				try{
					if(MEDIA_PLAYER!=null) MEDIA_PLAYER.stop();
				}catch(MediaException pe){}
				SetTicker("TormeTia");
				PlayedListINT = -1;
				MEDIA_PLAYER = null;
			}else if ((Kode == -26)&&(PosisiMenu == 9))
			{
				Posisi = 0;
				OpenPlaylist();
			}else if ((Kode == -26)&&(PosisiMenu == 10))
			{
				deleteItemPlaylist(PosisiSelPlaylist);
			}else if ((Kode == -26)&&(PosisiMenu == 2)||(Kode==KEY_NUM4))
			{
				// Previous wraps to the last entry. From -1 it reaches -2, which becomes the last
				// entry; with an empty list it becomes -1, which MEDIA_Play ignores.
				PlayedListINT--;
				if(PlayedListINT<0) PlayedListINT = BanyakPlayList-1;
				MEDIA_Play(PlayedListINT);
			}else if ((Kode == -26)&&(PosisiMenu == 3)||(Kode==KEY_NUM6))
			{
				// Next wraps from the last entry to 0, and from -1 starts at 0.
				PlayedListINT++;
				if(PlayedListINT>=BanyakPlayList) PlayedListINT = 0;
				MEDIA_Play(PlayedListINT);
			}else if ((Kode == -26)&&(PosisiMenu == 8))
			{
				MediaRepeat  = !MediaRepeat;
			}else if ((Kode == -26)&&(PosisiMenu == 7))
			{
				MediaExitAtEnd  = !MediaExitAtEnd;
			}else if (((Kode == -26)&&(PosisiMenu == 6))||(Kode==KEY_NUM2)||(Kode==-13) )
			{
				// Key codes -13 and -14, like keys 2 and 8, step the volume up and down.
				SetBesarVolume(1);
			}else if (((Kode == -26)&&(PosisiMenu == 5))||(Kode==KEY_STAR) )
			{
				SetBesarVolume(0); // set MUTE
			}else if(((Kode == -26)&&(PosisiMenu == 4))||(Kode==KEY_NUM8)||(Kode==-14) )
			{
				SetBesarVolume(-1);
			}else if ((Kode == -26)&&(PosisiMenu == 11))
			{
				MEDIA_Play(PosisiSelPlaylist);
			}else if (((Kode == -26)&&(PosisiMenu == 0))||(Kode==KEY_NUM5))
			{
				// With no player yet, play starts the selected entry.
				if(MEDIA_PLAYER!=null)
				{
					try{
						// A running player is paused and any other state resumes.
						if(MEDIA_PLAYER.getState() == Player.STARTED)
						{
							SetTicker("[ PAUSED ] "+TMP_PLAYING_MEDIA);
							MEDIA_PLAYER.stop();
						}else{
							SetTicker("PLAYING: "+TMP_PLAYING_MEDIA);
							MEDIA_PLAYER.start();
						}
					}catch(MediaException pe){}
				}else{
					MEDIA_Play(PosisiSelPlaylist);
				}
			}else if (Kode==-60)
			{
					// Key codes -60 and -59 move the selection, clamped to the list, and also show
					// the lower layout and frame the play-selected button.
					PosisiGrafikBOTTOM = true;
					PosisiMenu = 11;
					PosisiSelPlaylist++;
					if(PosisiSelPlaylist>=BanyakPlayList) PosisiSelPlaylist = BanyakPlayList-1;
			}else if (Kode==-59)
			{
					PosisiGrafikBOTTOM = true;
					PosisiMenu = 11;
					PosisiSelPlaylist--;
					if(PosisiSelPlaylist<0) PosisiSelPlaylist = 0;
			}

			// Action and button-cycling keys bring the layout back to the top.
			if((Kode == -26)||(Kode==-61)||(Kode == -62))
			{
				PosisiGrafikBOTTOM  = false;
			}

		}

		Kanvas.repaint();
		}
	}

	public void run()
	{
		Thread mythread = Thread.currentThread();
		KanvasDitekanKey = System.currentTimeMillis();
		while(KanvasThread == mythread)
		{
			// Busy loop with no sleep; it only compares times.
			if(Tampilan.getCurrent()==Kanvas)
			{
				// switch to the screen saver after two minutes without a key press
				if(KanvasDitekanKey+120000<System.currentTimeMillis()) Tampilan.setCurrent(ScreenSaver);
			}else if (Tampilan.getCurrent() != Kanvas)
			{
				// While another screen is up, the key time is refreshed once a minute, so
				// returning to the player leaves at least a minute before the screen saver.
				if(KanvasDitekanKey+60000<System.currentTimeMillis()) KanvasDitekanKey = System.currentTimeMillis();
			}
		}
	}
	}

	public void MEDIA_Play(int NomorPlaylist)
	{
		// -1 means nothing is selected to play; it and an empty playlist are ignored.
		if((BanyakPlayList>0)&&(NomorPlaylist!=-1))
		{
			// click list player
			try{
				// The player before is closed, so one track sounds at a time and its device is
				// released; until the new one is made, there is none.
				if(MEDIA_PLAYER!=null) MEDIA_PLAYER.close();
				MEDIA_PLAYER = null;
				MEDIA_PLAYER = Manager.createPlayer("file:///"+PlayListPath[NomorPlaylist]);
				MEDIA_PLAYER.realize();
				MEDIA_PLAYER.prefetch();
				MEDIA_PLAYER.start();
				// Registers playerUpdate for this player's end and error events.
				MEDIA_PLAYER.addPlayerListener(this);
				STATUS_MEDIA = 1;
				SetTicker("PLAYING: "+PlayListTitle[NomorPlaylist]);
				TMP_PLAYING_MEDIA  =  PlayListTitle[NomorPlaylist];
				TMP_PATH_PLAYING_MEDIA = PlayListPath[NomorPlaylist];
				// PlayedListINT is set only after the start succeeds, so the playing marker moves
				// only for a track that played.
				PlayedListINT=NomorPlaylist;

			VolumeControl vc = getVolumeControl();
			if (vc != null)
			{
				// Maps level 0..4 to 0..100; level 3 gives 75.
				vc.setLevel(SoundVolumeVAL*25);
			}

			// A track that cannot be played leaves no player, and the ticker shows that none plays.
			}catch(MediaException pe){
				if(MEDIA_PLAYER!=null) MEDIA_PLAYER.close();
				MEDIA_PLAYER = null;
				SetTicker("TormeTia");
			}catch(IOException ioe){
				SetTicker("TormeTia");
			}
		}
	}

	/**
	 * +1 or -1 steps the level within 0..4, so 4 + 1 stays 4. 0 toggles mute: from 0 back to 3,
	 * from any other level to 0.
	 */
	public void SetBesarVolume(int vol2)
	{
		int vol = SoundVolumeVAL;
		if (vol2 == 0)
		{
			vol = (vol == 0)? 3:0;
		}else{
			vol+=vol2;
		}

			if (vol > 4)
			{
				vol = 4;
			}
			if (vol < 0)
			{
				vol = 0;
			}
			SoundVolumeVAL = vol;

			// Without a player only the level is stored; MEDIA_Play applies it when the next track
			// starts.
			VolumeControl vc = getVolumeControl();
			if (vc != null)
			{
				vc.setLevel(SoundVolumeVAL*25);
			}
	}

	/**
	 * Returns null when there is no player, or when getControl throws IllegalStateException, as
	 * MIDP does for a player that is not realized or is closed.
	 */
	private VolumeControl getVolumeControl() {
        try {
            if( MEDIA_PLAYER!=null ) {
                return (VolumeControl)MEDIA_PLAYER.getControl("VolumeControl");
            }
        } catch( IllegalStateException ise) {
        }
		return null;
	}



	/**
	 * Appends one entry by building both arrays one longer and copying the old entries in front.
	 * Example: 2 entries become 3, with the new one at index 2.
	 */
	public void addToPlaylist(String PATHx, String TITELx)
	{
		BanyakPlayList++;
		String[] TMPListTitle = PlayListTitle;
		String[] TMPListPath = PlayListPath;

		PlayListTitle  = new String[BanyakPlayList];
		PlayListPath = new String[BanyakPlayList];

				PlayListTitle[BanyakPlayList-1]=TITELx;
				PlayListPath[BanyakPlayList-1]=PATHx;
		if (BanyakPlayList>1)
		{
			for(int i=0; i<BanyakPlayList-1; i++)
			{
				PlayListTitle[i]=TMPListTitle[i];
				PlayListPath[i]=TMPListPath[i];
			}
		}
	}

	/**
	 * Nulls the removed slot in the old arrays, then copies the rest down, using KurangiTTT to
	 * count the slots skipped. Deleting index 1 of [a, b, c] gives [a, c].
	 */
	public void deleteItemPlaylist(int IndexItem)
	{
		if(BanyakPlayList<=0) return;
		BanyakPlayList--;
		String[] TMPListTitle = PlayListTitle;
		String[] TMPListPath = PlayListPath;

		PlayListTitle  = new String[BanyakPlayList];
		PlayListPath = new String[BanyakPlayList];

		TMPListTitle[IndexItem] = null;
		TMPListPath[IndexItem] = null;

		int KurangiTTT = 0;
		if(BanyakPlayList>0)
		{
			for(int i=0; i<BanyakPlayList+1; i++)
			{
				if (TMPListTitle[i]!=null)
				{
					PlayListTitle[i-KurangiTTT]=TMPListTitle[i];
					PlayListPath[i-KurangiTTT]=TMPListPath[i];
				}else{
					KurangiTTT++;
				}
			}
		}
	// Keeps the selection inside the shrunken list; deleting the last of 5 entries while it is
	// selected moves the selection from 4 to 3, and deleting the only entry leaves it at 0.
	if((BanyakPlayList<=PosisiSelPlaylist)&&(PosisiSelPlaylist>0)) PosisiSelPlaylist--;
	}

	/**
	 * Draws up to five rows, 18 pixels apart. Once the selection is at 3 or more, the rows start
	 * two above it: with 6 selected, entries 4 to 8 appear, with the selection in the middle row.
	 */
	public void GrafikPlaylist(Graphics g)
	{

		g.setColor(0);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		if(BanyakPlayList>0)
		{
			int j = 0;
			for(int i=0; i<BanyakPlayList; i++)
			{
				// show at most five entries around the selected one
				if((j<5)&&((PosisiSelPlaylist<3)||((PosisiSelPlaylist>=3)&&(i>PosisiSelPlaylist-3))))
				{
					if(PosisiSelPlaylist==i)
					{
						g.setColor(0x99223355);
						g.fillRect(9, 71+j*18, 119, 16);
						g.setColor(0x99AAAAAA);
						g.drawRect(9, 71+j*18, 119, 16);

						g.drawImage(IMGFilePlay, -1, 74+j*18, Graphics.TOP | Graphics.LEFT);
					}else{
						g.drawImage(IMGFilePlayDisable, -1, 74+j*18, Graphics.TOP | Graphics.LEFT);
					}
					// The playing entry gets an extra marker and orange text.
					if(PlayedListINT==i)
					{
						g.drawImage(IMGPlayedList, -1, 74+j*18, Graphics.TOP | Graphics.LEFT);
						g.setColor(0x00FFCC66);
					}else{
						g.setColor(0x00FFFFFF);
				}
				String Tampilan_Files ;
				// Titles longer than 20 characters are cut to 17 plus "...".
				if (PlayListTitle[i].length() > 20)
				{
					Tampilan_Files = PlayListTitle[i].substring(0,17)+"...";
				}else{
					Tampilan_Files = PlayListTitle[i];
				}

				g.drawString(Tampilan_Files, 14, 74+j*18, Graphics.TOP | Graphics.LEFT);
				j++;
			}
		}
	}
	}

	/**
	 * Full redraw of the player view: background, button art, the frame around the chosen button,
	 * then the playlist rows.
	 */
	public void Gambar(Graphics g)
	{
	g.setColor(0);
	g.fillRect(0,0,132,176);

	g.drawImage(IMGui, 0, 0, Graphics.TOP | Graphics.LEFT);

	// frame around the selected menu button
	g.setColor(0x00EE9900);
	g.drawRect(pos_Menu[PosisiMenu][0], pos_Menu[PosisiMenu][1], pos_Menu[PosisiMenu][2], pos_Menu[PosisiMenu][3]);

		GrafikPlaylist(g);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}


/**
 * Yes leads to keluar, which saves and quits; No returns to the main menu.
 */
public void ConfirmExit()
{
Form FormExit = new Form("Exit");
FormExit.append("Sure you want to quit?");
FormExit.addCommand(tombolExitYA);
FormExit.addCommand(tombolExitTIDAK);
FormExit.setCommandListener(this);
Tampilan.setCurrent(FormExit);
}

/**
 * Name of the current playlist without its "SPL_" prefix; keluar and Save treat "" as "default".
 */
String AktifPlaylist = "";
TextBox NewPlaylistName;

	/**
	 * On the first call it loads "default"; once the load list exists, it loads the name selected
	 * there.
	 */
	public void OpenLoadPlaylist()
	{
		if(AktifPlaylist.equalsIgnoreCase(""))
		{
			AktifPlaylist = "default";
		}

		if(PlaylistLOAD!=null)
		{
			AktifPlaylist = PlaylistLOAD.getString(PlaylistLOAD.getSelectedIndex());
		}
			// Builds the playlist from the stored paths, last read first. Each title is the text
			// after the last '/' without a four-character extension, so "0:/Music/song.mid" gives
			// "song".
			String[] PlayListTitleTMP = GetRecord("SPL_"+AktifPlaylist);
			BanyakPlayList  = PlayListTitleTMP.length;
			PlayListPath  = new String[BanyakPlayList];
			PlayListTitle = new String[BanyakPlayList];
			for(int i=0;i<BanyakPlayList;i++)
			{
				boolean SudahKetemuPATH = false;
				int PosisiPath =  PlayListTitleTMP[BanyakPlayList-i-1].length()-1;
				while(!SudahKetemuPATH&&(PosisiPath > 0))
				{
					if(PlayListTitleTMP[BanyakPlayList-i-1].charAt(PosisiPath) == ('/'))
					{
						// = ke posisi ini
						SudahKetemuPATH = true;
					}else{
						PosisiPath--;
					}
				}

				PlayListTitle[i] = PlayListTitleTMP[BanyakPlayList-i-1].substring(PosisiPath+1,PlayListTitleTMP[BanyakPlayList-i-1].length()-4);
				PlayListPath[i] = PlayListTitleTMP[BanyakPlayList-i-1];
				PosisiSelPlaylist = 0;
			}
			// Returns to the player view and lets the wait thread switch to the player canvas.
			Posisi = 1;
			Kanvas.repaint();
			DisplayTempForWait = Kanvas;
			SudahWaitnya = true;
			PosisiSelPlaylist = 0;
	}



	/**
	 * Shows the wait canvas, then lists every record store named "SPL_" plus a name, inserted at
	 * the top without the prefix.
	 */
	public void OpenListLOADPlaylist()
	{
		SudahWaitnya = false;
		KanvasWait.setFullScreenMode(false);
		Tampilan.setCurrent(KanvasWait);
		PlaylistLOAD = new List("Load Playlist", List.IMPLICIT);
		String[] RecordLIST = RecordStore.listRecordStores();
		int JumlahBuka = 0;
		if(RecordLIST!=null)
		{
			for(int i=0;i<RecordLIST.length;i++)
			{
				if(RecordLIST[i].substring(0, 4).equalsIgnoreCase("SPL_"))
				{

					PlaylistLOAD.insert(0,RecordLIST[i].substring(4),IMGNew);
					JumlahBuka++;
				}
			}
		}

		// If no stored playlist exists, it saves the current paths as "SPL_default" and builds the
		// list again.
		if(JumlahBuka<=0){
				SaveRecord("SPL_default", PlayListPath);
				OpenListLOADPlaylist();
		}else{
			PlaylistLOAD.addCommand(tombolCancel);
			PlaylistLOAD.addCommand(ListPlayDelete);
			PlaylistLOAD.setSelectCommand(List.SELECT_COMMAND);
			PlaylistLOAD.setCommandListener(this);
			DisplayTempForWait = PlaylistLOAD;
			SudahWaitnya = true;
		}
	}

	public void commandAction(Command command, Displayable screen)
	{
				// Exit from the menu asks for confirmation first.
				if (command == menuExit)
				{
					ConfirmExit();
				}else if (command==tombolExitTIDAK){
					Tampilan.setCurrent(MainMenuLIST);
				}else if ((command == List.SELECT_COMMAND)&&(screen == MainMenuLIST))
				{
					// Main menu rows: 0 playlist menu, 1 about, 2 help, 3 exit.
					if (MainMenuLIST.getSelectedIndex()==3)
					{
						ConfirmExit();
					}else if (MainMenuLIST.getSelectedIndex()==0){
						MenuPlaylist();
					}else if (MainMenuLIST.getSelectedIndex()==2){
						Form FHelp = new Form("Help");
						FHelp.append("Key on Player:\nLeft/Right: Change Command Selected\nUp/Down: Select Playlist\nEndKey: for SL65/C65 to Scroll Screen\nJoystick Click: Select Menu\nHold #: Lock or Unlock\nLeft Softkey: Playlist Menu\nRight Softkey: Main Menu\n2/8: Change Volume\n4/6: Next and Prev\n*: Mute\n0: Stop\n5: Play/Pause\n1/7: Move Up/Down selected Playlist\n\nPlaylist:\nMake sure to Add Files first to your playlist to play some media file. and Make sure to Save Playlist after you Add File.\nYou can Create new Playlist with some name, but you alwalys delivered the default playlist when firsttime you run this application.\n\nSupported Mobile:\nOnly x65 Siemens Mobile which can run this.\nOn S65 support to Access MMC\nSome case on SL65/C65, the Player display cannot be Full Show, cause the fact its mobile have 130x130 resolution, but it can resolv by EndKey. \n\nContact ME:\nPlease Contact me if you Interest with TormeTia or you have some Question to rudi.hartono@mail.example");
						FHelp.addCommand(tombolCancel);
						FHelp.setCommandListener(this);
						Tampilan.setCurrent(FHelp);

					}else if (MainMenuLIST.getSelectedIndex()==1){
						// With Posisi 0 the player canvas shows the about text until a key is
						// pressed.
						Posisi = 0;
						Tampilan.setCurrent(Kanvas);
						Kanvas.repaint();
					}
				}else if ((command == tombolOKE)&&(screen == NewPlaylistName))
				{
					// A new name starts an empty playlist and opens the file browser; nothing is
					// stored until Save or exit.
					AktifPlaylist = NewPlaylistName.getString();
					PlayListTitle = null;
					PlayListPath = null;
					BanyakPlayList = 0;
					OpenPlaylist();
				}else if ((command == List.SELECT_COMMAND)&&(screen == PlaylistLOAD))
				{
					// OpenLoadPlaylist runs on this thread and sets SudahWaitnya, so the wait
					// canvas soon hands over to the player.
					SudahWaitnya = false;
					KanvasWait.setFullScreenMode(true);
					Tampilan.setCurrent(KanvasWait);
					OpenLoadPlaylist();
				}else if ((command == List.SELECT_COMMAND)&&(screen == LST_Playlist))
				{
					// Playlist menu rows: 0 add files, 1 new, 2 clear, 3 save, 4 load.
					if (LST_Playlist.getSelectedIndex()==0)
					{
						Posisi = 0;
						OpenPlaylist();
					}else if (LST_Playlist.getSelectedIndex()==1)
					{
						NewPlaylistName = new TextBox("Playlist Name:","New Playlist",15,TextField.ANY);
						NewPlaylistName.addCommand(tombolCancel);
						NewPlaylistName.addCommand(tombolOKE);
						NewPlaylistName.setCommandListener(this);
						Tampilan.setCurrent(NewPlaylistName);
						PosisiSelPlaylist = 0;
					}else if (LST_Playlist.getSelectedIndex()==2)
					{
						// Clearing drops the entries in memory only; the stored copy stays until
						// the next save or exit.
						Posisi = 1;
						PlayListTitle = null;
						PosisiSelPlaylist = 0;
						PlayListPath = null;
						BanyakPlayList = 0;
						Kanvas.repaint();
						Tampilan.setCurrent(Kanvas);
					}else if (LST_Playlist.getSelectedIndex()==3)
					{
						// Saves the current paths under the active name, or "default" if none is
						// set.
						SudahWaitnya = false;
						KanvasWait.setFullScreenMode(false);
						Tampilan.setCurrent(KanvasWait);
						if(AktifPlaylist.equalsIgnoreCase(""))
						{
							SaveRecord("SPL_default",  PlayListPath);
						}else{
							SaveRecord("SPL_"+AktifPlaylist,  PlayListPath);
						}
						Posisi = 1;
						Kanvas.repaint();
						DisplayTempForWait = Kanvas;
						SudahWaitnya = true;

					}else if (LST_Playlist.getSelectedIndex()==4){
						OpenListLOADPlaylist();
					}
				}else if (command  == ListPlayDelete)
				{
					// Deletes the selected store, then rebuilds the list, which saves a fresh
					// "default" if none is left.
					String NamaDataToDelete = "SPL_"+PlaylistLOAD.getString(PlaylistLOAD.getSelectedIndex());
					try{
						RecordStore.deleteRecordStore(NamaDataToDelete);
					}catch(RecordStoreException e){}
					OpenListLOADPlaylist();
				}else if (command==tombolCancel)
				{
					Posisi = 1;
					IsTickerUpdate = false;
					Kanvas.repaint();
					Tampilan.setCurrent(Kanvas);
				}else if (command==tombolExitYA)
				{
					keluar();
				}else if ((command==tombolOK)&&(screen==FileList))
				{
					// Adds each marked file with path CurrentDir + "/" + name and the name minus
					// four characters as title, and clears its mark. Example: in "0:/Music",
					// "song.mid" gives path "0:/Music/song.mid" and title "song".
					boolean IsErrorLISTED  = false;
					int TMPSelIndex = FileList.getSelectedIndex();
											String STRSelected = FileList.getString(TMPSelIndex);
					int JumlahLISTED = 0;
					for(int i=0;i<MarkFile.length;i++)
					{
							if(MarkFile[i])
							{
								addToPlaylist(CurrentDir+"/"+FileList.getString(i), FileList.getString(i).substring(0,FileList.getString(i).length()-4));
								MarkFile[i] = false;
								FileList.set(i,FileList.getString(i),IMGfile);
								JumlahLISTED++;
							}
					}

					// With nothing marked, the selected row is added if it is a file; otherwise an
					// alert is shown and the browser stays.
					if ((JumlahLISTED==0)&&(BoolFileList[TMPSelIndex]))
					{
						addToPlaylist(CurrentDir+"/"+STRSelected, STRSelected.substring(0,STRSelected.length()-4));
					}else if (JumlahLISTED==0)
					{
						IsErrorLISTED = true;
						Alert ALTInfo = new Alert("Info!");
						ALTInfo.setString("Please Select First a File!.");
						Tampilan.setCurrent(ALTInfo, FileList);
					}

					if(!IsErrorLISTED)
					{
						Posisi = 1;
						Tampilan.setCurrent(Kanvas);
					}

				}else if ((command == List.SELECT_COMMAND)&&(screen==FileList))
				{
							// A folder is handed to the wait thread as "/name"; "..", and the
							// storage names, are handed over as they are; a file toggles its mark.
							int TMPSelIndex = FileList.getSelectedIndex();
							String STRSelected = FileList.getString(TMPSelIndex);
							if((!STRSelected.equalsIgnoreCase(".."))&&(!STRSelected.equalsIgnoreCase("My Stuff"))&&(!STRSelected.equalsIgnoreCase("MultiMedia Card")))
							{
								if(BoolDirList[TMPSelIndex])
								{
									SudahWaitnya = false;
									DisplayTempForWait = FileList;
									KanvasWait.setFullScreenMode(false);
									Tampilan.setCurrent(KanvasWait);
									BukaDirektoriIni = "/"+STRSelected;
								}else{
									MarkFile[TMPSelIndex] = !MarkFile[TMPSelIndex];
									if (MarkFile[TMPSelIndex])
									{
										FileList.set(TMPSelIndex,STRSelected,IMGfileSel);
									}else{
										FileList.set(TMPSelIndex,STRSelected,IMGfile);
									}
									// The selection moves down one row, so repeated selects mark
									// files in a row.
									if(TMPSelIndex<FileList.size()-1)
									{
										FileList.setSelectedIndex(TMPSelIndex + 1, true);
									}
								}
							}else{
									SudahWaitnya = false;
									DisplayTempForWait = FileList;
									KanvasWait.setFullScreenMode(false);
									Tampilan.setCurrent(KanvasWait);
									BukaDirektoriIni = STRSelected;
							}

				}
	}
	/**
	 * Saves the current playlist under the active name, or "default", before the MIDlet ends.
	 */
	public void  keluar()
	{

					if(AktifPlaylist.equalsIgnoreCase(""))
					{
						SaveRecord("SPL_default",  PlayListPath);
					}else{
						SaveRecord("SPL_"+AktifPlaylist,  PlayListPath);
					}
					destroyApp(false);
					notifyDestroyed();
	}

	/**
	 * Folder the wait thread should open next; "" means none is pending.
	 */
	String BukaDirektoriIni = "";
	/**
	 * Screen the wait thread shows once SudahWaitnya is true. It is set here before Kanvas exists,
	 * so it stays null until startApp sets it.
	 */
	Displayable DisplayTempForWait = Kanvas ;
			/////////////////////////////
			//////////THREAD /////////////
			/////////////////////////////
			public void run()
			{
				int TickerTambahan  = 0;
				Thread mythread = Thread.currentThread();
				while(TickerThread == mythread)
				{

					// Scrolls only on the player canvas in its player view; other screens leave
					// the ticker still.
					if((Tampilan.getCurrent()==Kanvas)&&(Posisi == 1))
					{
						// Titles over 16 characters scroll one pixel per 50 ms against 101 px,
						// estimated at 6 px per character. A 20-character title moves left until
						// its offset passes 19, then returns until it drops below 0, with a pause
						// at each end.
						if (TitleTicker.length()>16)
						{
							if(TickerScheduled+50+TickerTambahan<System.currentTimeMillis())
							{
								IsTickerUpdate = true;
								TickerScheduled = System.currentTimeMillis();
								int PanjangWidth = TitleTicker.length()*6;
								TickerTambahan  = 0;
								if(!TickerDirection)
								{
									if(TitleTickerPosisi<=PanjangWidth-101)
									{
										TitleTickerPosisi++;
									}else{
										TickerDirection = true; // berubah ke arah sebaliknya
										TickerTambahan  = 1500; // delay 1.5 second bila mencapai trerakhir
									}
								}else{
									if (TitleTickerPosisi>=0)
									{
										TitleTickerPosisi--;
									}else{
										TickerDirection = false;
										TickerTambahan = 1500;
									}
								}
								Kanvas.repaint();
							}
						}
					}
				}
			}

	Random ShuffleRND = new Random(new Date().getTime());

	/**
	 * Handles opened by SaveRecord and GetRecord for the store being written or read.
	 */
	RecordStore DataSave;
	RecordStore myDb;
	/**
	 * When a track errors, ends or stops at its set time, and the list is not empty, the next
	 * entry plays. After the last one the MIDlet quits if MediaExitAtEnd is set, restarts at 0 if
	 * MediaRepeat is set, or else stops and resets. Example: with 3 entries and repeat on, the end
	 * of entry 2 starts entry 0.
	 */
	public void playerUpdate(Player plyr, String evt, Object evtData)
    {

	if( ((evt == PlayerListener.ERROR || evt == PlayerListener.END_OF_MEDIA||evt == PlayerListener.STOPPED_AT_TIME)) && (BanyakPlayList>0))
	{
	 	 if (PlayedListINT < BanyakPlayList-1)
	 	 {
			 // play lanjutan
			PlayedListINT++;
			MEDIA_Play(PlayedListINT);
		  }else{
		if(MediaExitAtEnd)
			{	keluar();
			}else if (MediaRepeat)
			{
				PlayedListINT = 0;
				MEDIA_Play(PlayedListINT);
			}else{
				try{MEDIA_PLAYER.stop();
				}catch(MediaException pe){}
				SetTicker("TormeTia");
				PlayedListINT = -1;
				MEDIA_PLAYER = null;
		  }
	  }
	}
}

	 public void SaveRecord(String NamaDatabase,String[] IsiData)
	 {
		try{
			// The old store is deleted first so that no earlier records remain; when there is no
			// store yet, the exception is ignored.
			RecordStore.deleteRecordStore(NamaDatabase);
		}catch(RecordStoreException e){}

		try{
			DataSave = RecordStore.openRecordStore(NamaDatabase, true);

			// One record per path, each written with writeUTF, which GetRecord reads back with
			// readUTF; a null array, a cleared playlist, leaves the store empty.
			for(int i=0;(IsiData!=null)&&(i<IsiData.length);i++)
			{
				try{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);

					dos.writeUTF(IsiData[i]);
					byte[] b = baos.toByteArray();
					DataSave.addRecord(b, 0, b.length);
				}catch(IOException e){}
				catch(RecordStoreFullException e){}
				catch(RecordStoreNotOpenException e){}
				catch(RecordStoreException e){}
			}

			// Failures while opening or writing are caught, so a failed save leaves at most the
			// records added so far.
			DataSave.closeRecordStore();
		}catch(RecordStoreException e){}
		 catch(IllegalArgumentException e){}
		 catch(NullPointerException e){}
		 catch(ArrayIndexOutOfBoundsException e){}

	 }

	/**
	 * Opens the store, creating an empty one if missing, and reads each record back with readUTF
	 * into a 1024-slot buffer. The strings read are then copied into an array of exactly that
	 * many, which is empty when nothing was read.
	 */
	public String[] GetRecord(String NamaData)
	{
			String[] VarReturn = new String[1024];
			int JumlahRecordX = 0;
			try{
					myDb = RecordStore.openRecordStore(NamaData, true);
						try{
						RecordEnumeration  enumX = myDb.enumerateRecords(null, null, true);
						while (enumX.hasNextElement())
						{
							int recId = enumX.nextRecordId();
							ByteArrayInputStream bais = new ByteArrayInputStream(myDb.getRecord(recId));
							DataInputStream dis = new DataInputStream(bais);
							String in = dis.readUTF();

							VarReturn[JumlahRecordX] = in;
							JumlahRecordX++;
						}
						}catch(IOException e){
						}catch(RecordStoreNotOpenException e){}
						catch(RecordStoreException  e ){}
						myDb.closeRecordStore();
			}catch(RecordStoreNotFoundException e){}
		  	catch(RecordStoreException e){}

					String[] strRETURN = new String[JumlahRecordX];
					for(int i=0;i<JumlahRecordX;i++)
					{
						strRETURN[i] = VarReturn[i];
					}
			return strRETURN;
	}



	/**
	 * Resets the scroll to offset 1 moving back. Later steps give 0, then -1, and then the turn
	 * with its 1500 ms pause, so a new title starts near its left edge.
	 */
	public void SetTicker(String title) {
		TitleTicker = title;
		TitleTickerPosisi = 1;
		TickerDirection = true;
		Kanvas.repaint();
   }

} //  MIDLET end
