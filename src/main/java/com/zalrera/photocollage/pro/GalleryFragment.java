package com.zalrera.photocollage.pro;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrera.photocollage.pro.utils.AppConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's photos (MediaStore) by album: the album list first, then the photos of the album
 * tapped. The host activity must implement SelectPhotoInterface.
 */
public class GalleryFragment extends Fragment implements OnItemClickListener {

	public interface SelectPhotoInterface {
		void handleSelect(ArrayList<String> paths);

		void addSinglePhoto(String path);
	}

	/** Album name to its photo paths, in MediaStore's order. */
	private LinkedHashMap<String, ArrayList<String>> albums = new LinkedHashMap<String, ArrayList<String>>();
	/** The photos of the open album, or null at the album list. */
	private ArrayList<String> album;
	/** Selected paths, in selection order. */
	ArrayList<String> selected = new ArrayList<String>();
	/** Set by changePhoto: the next photo tap goes to addSinglePhoto. */
	private boolean single = false;

	private TextView tvTitle;
	private GalleryAdapter adapter = new GalleryAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gallery_fragment, container, false);
		tvTitle = (TextView) view.findViewById(R.id.tv_gallery_title);
		GridView gridView = (GridView) view.findViewById(R.id.gv_gallery);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		Button btnDone = (Button) view.findViewById(R.id.btn_gallery_done);
		// A frame takes one photo, picked by a tap, so it has no Done.
		if (AppConstant.typeActivity == AppConstant.TypeActivity.PHOTO_FRAME_AC) {
			btnDone.setVisibility(View.GONE);
		}
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selected.isEmpty()) {
					host().handleSelect(new ArrayList<String>(selected));
				}
			}
		});
		loadAlbums();
		return view;
	}

	private void loadAlbums() {
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String name = cursor.getString(1);
			if (!albums.containsKey(name)) {
				albums.put(name, new ArrayList<String>());
			}
			albums.get(name).add(cursor.getString(0));
		}
		cursor.close();
		adapter.notifyDataSetChanged();
	}

	private SelectPhotoInterface host() {
		return (SelectPhotoInterface) getActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (album == null) {
			String name = new ArrayList<String>(albums.keySet()).get(position);
			album = albums.get(name);
			tvTitle.setText(name);
		} else {
			String path = album.get(position);
			if (single) {
				single = false;
				host().addSinglePhoto(path);
			} else if (AppConstant.typeActivity == AppConstant.TypeActivity.PHOTO_FRAME_AC) {
				ArrayList<String> one = new ArrayList<String>();
				one.add(path);
				host().handleSelect(one);
			} else if (!selected.remove(path)) {
				selected.add(path);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Leaves an open album for the album list and returns true; at the album list returns false.
	 */
	public boolean back() {
		if (album == null) {
			return false;
		}
		album = null;
		tvTitle.setText(R.string.gallery_albums);
		adapter.notifyDataSetChanged();
		return true;
	}

	/** Selects exactly these paths, in this order (the photos the collage holds). */
	public void updatePhoto(ArrayList<String> paths) {
		selected.clear();
		selected.addAll(paths);
		adapter.notifyDataSetChanged();
	}

	/** The next photo tap hands its path to addSinglePhoto instead of selecting it. */
	public void changePhoto() {
		single = true;
	}

	class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return album == null ? albums.size() : album.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imv_gallery_thumb);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_gallery_name);
			String path, text;
			if (album == null) {
				String name = new ArrayList<String>(albums.keySet()).get(position);
				path = albums.get(name).get(0);
				text = name + " (" + albums.get(name).size() + ")";
			} else {
				path = album.get(position);
				text = selected.contains(path) ? "\u2713 " + (selected.indexOf(path) + 1) : "";
			}
			textView.setText(text);
			textView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://" + path, imageView);
			return convertView;
		}
	}
}
