/*
 * Builds the list of fonts the app offers once, at application start, and answers lookups against
 * it by position or name. The list holds five system faces. When the device language is Chinese,
 * five asset fonts go in front of them, and readable font files from the app folder on external
 * storage go in front of those. getTypeface maps an entry's name to a system face, an asset file
 * or the font file on disk.
 */
package com.weltera.wifiled;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Environment;

import app.font.FontEntry;

import com.weltera.config.TrueTypeNameReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class MyApp extends Application {
	private ArrayList fontItems;

	/**
	 * Each add at index 0 pushes earlier entries back. The final order is the font files in
	 * reverse listing order, then the Chinese entries in reverse order of adding, then the five
	 * system faces.
	 */
	private void loadFontList() {
        fontItems = new ArrayList();
        fontItems.add(new FontEntry("default","default"));
        fontItems.add(new FontEntry("default_bold","default_bold"));
        fontItems.add(new FontEntry("monospace","monospace"));
        fontItems.add(new FontEntry("sans_serif","sans_serif"));
        fontItems.add(new FontEntry("serif","serif"));
        if(Locale.getDefault().getLanguage().equals("zh")){
        	fontItems.add(0,new FontEntry("宋体","宋体"));
        	fontItems.add(0,new FontEntry("黑体","黑体"));
        	fontItems.add(0,new FontEntry("楷体","楷体"));
        	fontItems.add(0,new FontEntry("仿宋","仿宋"));
        	fontItems.add(0,new FontEntry("经典宋体","经典宋体"));
        }

        // Obtain the available local font files.
        String path = Environment.getExternalStorageDirectory().toString();
        File fp = new File(path , "/"+AppConfig.appFolder+"/");
        String[] files = fp.list();
        // list() returns null when the folder is missing or unreadable; the list then keeps only
        // the built-in entries.
        if(files == null || !fp.isDirectory()){
        	return;
        }
        TrueTypeNameReader fn = new TrueTypeNameReader();
   	 	for (int i=0; i<files.length; i++) {
	            try {
	            	fn.load(path + "/"+AppConfig.appFolder+"/" + files[i]);
	            	// Files without a readable display name are skipped. The entry stores the
	            	// display name as its name and the file name as its title, which getTypeface
	            	// uses to build the path.
	            	if (fn.getDisplayName() == null)
	                	continue;
	            	FontEntry fe = new FontEntry();
        			fe.setFileName(fn.getDisplayName());
        			fe.setTitle(files[i]);
        			fontItems.add(0,fe);
	            } catch (IOException e)  {
	                 e.printStackTrace();
	            }
	    }
	}
	

	/**
	 * Returns the first position whose name equals font, or -1 when none does.
	 */
	public int indexOfFont(String font){
		int i;
		for(i=0;i<fontItems.size();i++){
			if(font.equals(((FontEntry)fontItems.get(i)).getFileName()))
				return i;
		}
		return -1;
	}
	/**
	 * Out-of-range positions, including -1 from indexOfFont, fall back to "default".
	 */
	public String fontNameAt(int i){
		if(i < 0 || i >= fontItems.size())
			return "default";
		return ((FontEntry)fontItems.get(i)).getFileName();
	}
	
	public String[] getFontNames() {
		String []names = new String[fontItems.size()];
		int i;
		for(i=0;i<fontItems.size();i++){
			names[i] = ((FontEntry)fontItems.get(i)).getFileName();
		}
		return names;
	}

	/**
	 * index must lie within the list. Names that match no system or asset font are looked up among
	 * the entries; if none matches, Typeface.DEFAULT is returned.
	 */
	public Typeface getTypeface(int index) {
		String fontName = ((FontEntry)fontItems.get(index)).getFileName();
		Typeface typeface;
		if (fontName.equals("default")) {
			return Typeface.DEFAULT;
		} else if (fontName.equals("default_bold")) {
			return Typeface.DEFAULT_BOLD;
		} else if (fontName.equals("monospace")) {
			return Typeface.MONOSPACE;
		} else if (fontName.equals("sans_serif")) {
			return Typeface.SANS_SERIF;
		} else if (fontName.equals("serif")) {
			return Typeface.SERIF;
		} else if (fontName.equals("宋体")) {
			return Typeface.createFromAsset(getAssets(), "fonts/st.ttf");
		} else if (fontName.equals("黑体")) {
			return Typeface.createFromAsset(getAssets(), "fonts/ht.ttf");
		} else if (fontName.equals("楷体")) {
			return Typeface.createFromAsset(getAssets(), "fonts/kt.ttf");
		} else if (fontName.equals("仿宋")) {
			return Typeface.createFromAsset(getAssets(), "fonts/fs.ttf");}
		else if (fontName.equals("经典宋体")) {
			return Typeface.createFromAsset(getAssets(), "fonts/jdstj.ttf");
		} else {
			// 从文件读字体
			Iterator iterator = fontItems.iterator();
			
	    	// The first entry with this name wins, so when two files share a display name the
	    	// earlier one in the list is loaded.
	    	while (iterator.hasNext()){   	 
	    		FontEntry fe = (FontEntry) iterator.next();
	    		if(fe.getFileName().equals(fontName)){
	    			String path = Environment.getExternalStorageDirectory()
	    					.toString()
	    					+ "/"
	    					+ AppConfig.appFolder
	    					+ "/"
	    					+ fe.getTitle();
	    			typeface = Typeface.createFromFile(path);
	    			return typeface;
	    		}
	    	}
		}
		return Typeface.DEFAULT;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		loadFontList();
	}
}
