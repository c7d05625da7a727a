/*
 * Plain mutable holder for one album: identifiers, cover and thumbnail ids, name, and lists of
 * image ids, orientations and paths; gridItems starts null.
 */
package neon.horn.loadState.controller;

import java.util.ArrayList;
import java.util.List;

import neon.horn.loadState.controller.tools.GridViewItem;

public class Album {

	public int ID;
	public String id;
	public long coverID;
	public String name;
	public List<Long> imageIdList = new ArrayList<>();
	public List<Integer> orientationList = new ArrayList<>();
	public List<String> imagePathList = new ArrayList<>();
	public List<GridViewItem> gridItems;
	public long imageIdForThumb;

}
