/*
 * Paired, index-aligned tables: gridIdN[i] is the layout id of a grid for N photos, and
 * gridImageN[i] is its thumbnail, so each pair must keep the same length and order. The lengths
 * for one to nine photos are 1, 6, 8, 9, 6, 8, 8, 8 and 4. The arrays are public, static and not
 * final, so any code can replace them.
 */
package com.zalrera.photocollage.pro.utils;

import com.zalrera.photocollage.pro.R;

/**
 * Grid layouts of grid_main for each photo count (gridIdN: the layouts of ViewFlipper N-1 in
 * layoutCenter, in child order) and their thumbnails for the layout strip (gridImageN, same order).
 */
public class GridConstant {

	/**
	 * A single photo has one layout, so its strip holds just one thumbnail.
	 */
	public static Integer[] gridId1 = { R.id.grid_11 };
	public static Integer[] gridId2 = { R.id.grid_21, R.id.grid_22, R.id.grid_23, R.id.grid_24, R.id.grid_25, R.id.grid_26 };
	public static Integer[] gridId3 = { R.id.grid_31, R.id.grid_32, R.id.grid_33, R.id.grid_34, R.id.grid_35, R.id.grid_36, R.id.grid_37, R.id.grid_38 };
	/**
	 * Four photos have the most layouts, nine, and gridImage4 must list nine thumbnails in the
	 * same order.
	 */
	public static Integer[] gridId4 = { R.id.grid_41, R.id.grid_42, R.id.grid_43, R.id.grid_44, R.id.grid_45, R.id.grid_46, R.id.grid_47, R.id.grid_48, R.id.grid_49 };
	public static Integer[] gridId5 = { R.id.grid_51, R.id.grid_52, R.id.grid_53, R.id.grid_54, R.id.grid_55, R.id.grid_56 };
	public static Integer[] gridId6 = { R.id.grid_61, R.id.grid_62, R.id.grid_63, R.id.grid_64, R.id.grid_65, R.id.grid_66, R.id.grid_67, R.id.grid_68 };
	public static Integer[] gridId7 = { R.id.grid_71, R.id.grid_72, R.id.grid_73, R.id.grid_74, R.id.grid_75, R.id.grid_76, R.id.grid_77, R.id.grid_78 };
	public static Integer[] gridId8 = { R.id.grid_81, R.id.grid_82, R.id.grid_83, R.id.grid_84, R.id.grid_85, R.id.grid_86, R.id.grid_87, R.id.grid_88 };
	/**
	 * Nine photos have four layouts, and gridImage9 has four matching entries.
	 */
	public static Integer[] gridId9 = { R.id.grid_91, R.id.grid_92, R.id.grid_93, R.id.grid_94 };
	/**
	 * Thumbnail tables start here; position i in each one pairs with position i of the gridId
	 * table of the same number.
	 */
	public static Integer[] gridImage1 = { R.drawable.grid_thumb_11 };
	public static Integer[] gridImage2 = { R.drawable.grid_thumb_21, R.drawable.grid_thumb_22, R.drawable.grid_thumb_23, R.drawable.grid_thumb_24, R.drawable.grid_thumb_25, R.drawable.grid_thumb_26 };
	public static Integer[] gridImage3 = { R.drawable.grid_thumb_31, R.drawable.grid_thumb_32, R.drawable.grid_thumb_33, R.drawable.grid_thumb_34, R.drawable.grid_thumb_35, R.drawable.grid_thumb_36, R.drawable.grid_thumb_37, R.drawable.grid_thumb_38 };
	public static Integer[] gridImage4 = { R.drawable.grid_thumb_41, R.drawable.grid_thumb_42, R.drawable.grid_thumb_43, R.drawable.grid_thumb_44, R.drawable.grid_thumb_45, R.drawable.grid_thumb_46, R.drawable.grid_thumb_47, R.drawable.grid_thumb_48, R.drawable.grid_thumb_49 };
	public static Integer[] gridImage5 = { R.drawable.grid_thumb_51, R.drawable.grid_thumb_52, R.drawable.grid_thumb_53, R.drawable.grid_thumb_54, R.drawable.grid_thumb_55, R.drawable.grid_thumb_56 };
	public static Integer[] gridImage6 = { R.drawable.grid_thumb_61, R.drawable.grid_thumb_62, R.drawable.grid_thumb_63, R.drawable.grid_thumb_64, R.drawable.grid_thumb_65, R.drawable.grid_thumb_66, R.drawable.grid_thumb_67, R.drawable.grid_thumb_68 };
	public static Integer[] gridImage7 = { R.drawable.grid_thumb_71, R.drawable.grid_thumb_72, R.drawable.grid_thumb_73, R.drawable.grid_thumb_74, R.drawable.grid_thumb_75, R.drawable.grid_thumb_76, R.drawable.grid_thumb_77, R.drawable.grid_thumb_78 };
	public static Integer[] gridImage8 = { R.drawable.grid_thumb_81, R.drawable.grid_thumb_82, R.drawable.grid_thumb_83, R.drawable.grid_thumb_84, R.drawable.grid_thumb_85, R.drawable.grid_thumb_86, R.drawable.grid_thumb_87, R.drawable.grid_thumb_88 };
	public static Integer[] gridImage9 = { R.drawable.grid_thumb_91, R.drawable.grid_thumb_92, R.drawable.grid_thumb_93, R.drawable.grid_thumb_94 };
}
