/*
 * Holds one object in value, together with an integer kind, and implements several unrelated
 * callback and factory interfaces on top of it. Each constructor sets kind and builds or stores
 * value. Each interface method casts value to the type that its own use expects. A method
 * therefore only works on an instance built with a matching value, and build() also branches on
 * kind. decodeDataUrl is a standalone static helper.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.work.impl.WorkDatabase;

import com.bumptech.glide.load.data.k_2;

import composite.CompositeValue;

import containers.Container;

import delegates.Delegate;

import diagnostics.DiagnosticListener;

import holders.BoundHolder;
import holders.PairHolder;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentHashMap;

import loading.AssetFetcherFactory;
import loading.AssetModelSource;
import loading.LoaderRegistry;
import loading.ModelSource;
import loading.ModelSourceFactory;
import loading.ResourceModelSource;
import loading.UriFetcherFactory;
import loading.UriModelSource;

import media.AudioSettings;
import media.CapturePolicyCompat;
import media.SpatializationCompat;
import media.TagMetadata;

import menus.MenuCallback;
import menus.MenuModel;
import menus.SubMenuModel;

import options.OptionSet;

import parse.FrameFilter;
import parse.StateHolder;

import popup.ActionPresenter;
import popup.PopupCallback;

import results.ResultListener;

import scope.Scope;

import streams.StreamInput;

import supply.ValueProvider;

import tags.TagDecoder;

import text.TextViewHelper;

import util.ByteScanner;
import util.Platform;

import wrapped.WrappedListener;

public class ObjectWrapper implements MenuCallback, PopupCallback, ValueProvider, DiagnosticListener, ResultListener, ModelSourceFactory,AssetFetcherFactory, UriFetcherFactory {
	/**
	 * Set by the constructor; build() treats 24 and 27 specially and sends every other kind to the
	 * Uri path.
	 */
	public int kind;
	/**
	 * Its runtime type depends on the constructor used, and the methods cast it without checking,
	 * so a mismatched call throws ClassCastException.
	 */
	public final Object value;
	
	public ObjectWrapper() {
		this.kind = 26;
		value = new Delegate(this);
	}
	
	public ObjectWrapper(WorkDatabase db){
		this.kind = 21;
		W7.u_2.q(db, "workDatabase");
        this.value = db;
	}
	
	/**
	 * The marker is ignored; this behaves exactly like the one-argument constructor.
	 */
	public ObjectWrapper(AudioSettings defaultAudioAttrtibutes, int marker) {
		this(defaultAudioAttrtibutes);
	}
	
	public ObjectWrapper(AudioSettings defaultAudioAttrtibutes) {
		this.kind = 13;
		final AudioAttributes.Builder audioAttributesBuilder =
				new AudioAttributes.Builder()
						.setContentType(defaultAudioAttrtibutes.contentType)
						.setFlags(defaultAudioAttrtibutes.flags)
						.setUsage(defaultAudioAttrtibutes.usage);
		// Capture policy is applied only from API 29 and spatialization only from API 32; older
		// platforms keep the builder's defaults for both.
		if (Platform.sdkInt >= 29) {
			CapturePolicyCompat.apply(audioAttributesBuilder, defaultAudioAttrtibutes.allowedCapturePolicy);
		}
		if (Platform.sdkInt >= 32) {
			SpatializationCompat.apply(audioAttributesBuilder, defaultAudioAttrtibutes.spatializationBehavior);
		}
		value = audioAttributesBuilder.build();
	}
	
	public ObjectWrapper(TextView view) {
		this.kind = 12;
		com.bumptech.glide.c_2.i(view, "textView cannot be null");
		value = new TextViewHelper(view);
	}
	
	public ObjectWrapper(Context context, androidx.recyclerview.widget.u_2 listener, int marker) {
		this(context, listener);
	}
	
	public ObjectWrapper(Context context, androidx.recyclerview.widget.u_2 listener) {
		kind = 7;
		value = new GestureDetector(context, listener, null);
	}
	public ObjectWrapper(BoundHolder listener) {
		kind = 4;
		this.value = listener;
	}
	/**
	 * ByteBuffer.wrap shares the array rather than copying it. With position 0 and limit 5,
	 * readShortAt(3) reads bytes 3 and 4 big-endian, while readShortAt(4) returns -1.
	 */
	public ObjectWrapper(int limit, byte[] bytes){
		this.kind = 29;
        this.value =  ((Buffer) ByteBuffer.wrap(
        				bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
	}
	/**
	 * The format also becomes kind. Format 17 yields the 10-byte scanner that readTagMetadata
	 * reads headers into.
	 */
	public ObjectWrapper(int format) {
		kind = format;
		switch (format) {
			case 8:
				this.value = new StateHolder();
				break;
			case 16:
				this.value = new Container(0);
				break;
			case 17:
				this.value = new ByteScanner(10);
				break;
			default:
				this.value = new ConcurrentHashMap();
				break;
		}
	}
	public ObjectWrapper(WrappedListener listener) {
		this((Object) listener, 14);
	}
	public ObjectWrapper(Object anyObject,int kind) {
		this.kind = kind;
		this.value = anyObject;
	}
	
	/**
	 * Example: "data:image/png;base64,AAAA" passes both checks, and only "AAAA" is decoded.
	 * Base64.decode throws IllegalArgumentException on malformed input.
	 */
	public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String metaData = dataUrl.substring(0, commaIndex);
        if (!metaData.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String imageDataBase64 = dataUrl.substring(commaIndex + 1);
        byte[] imageBytes =
                Base64.decode(imageDataBase64, Base64.DEFAULT);
        return new ByteArrayInputStream(imageBytes);
    }
    
	public final short readShortAt(int index) {
		// remaining() is measured from the position, which stays 0 here, so the check requires two
		// bytes between index and the limit.
		return ((ByteBuffer)value).remaining() - index >= 2
				? ((ByteBuffer)value).getShort(index)
				: (short) -1;
	}

	/**
	 * Reads the consecutive ID3 tags at the start of the input, decoding only the first one,
	 * and leaves the input positioned after all of them.
	 * */
	public final TagMetadata readTagMetadata(StreamInput input,FrameFilter metaDataDecoder) {
		TagMetadata metaData = null;
		int totalBytesRead = 0;
		while (true) {
			try {
				// makes the EOFException catch legal for the compiler
				if (false) {
					throw (EOFException) null;
				}
				// Each pass reads a fresh 10-byte header into the scanner's shared buffer; end of
				// input stops the scan.
				input.read(
							((ByteScanner) value).data,
							0,
							10);
			} catch (EOFException e) {
				break;
			}
			((ByteScanner) value)
							.setPosition(0);
			int id =
					((ByteScanner) value)
							.readInt24();
			// 0x494433, the bytes "ID3"
			if (id != 4801587) {
				break;
			}
			((ByteScanner) value)
							.skipBytes(3);
			int id3Size =
					((ByteScanner) value).readTagSize();
			// The size excludes the header, so an id3Size of 1000 gives 1010 bytes for the whole
			// tag.
			int requiredCapacity = 10 + id3Size;

			// Only the first tag is decoded. Its header is copied out of the scanner buffer
			// because the next loop pass overwrites that buffer.
			if (metaData == null) {
				byte[] id3Data = new byte[requiredCapacity];
				System.arraycopy(
								((ByteScanner) value).data,
								0,
								id3Data,
								0,
								10);
				input.read(
								id3Data,
								10,
								id3Size);
				metaData = new TagDecoder(metaDataDecoder).decode(requiredCapacity, id3Data);
			} else {
				// Later tags are skipped without decoding, but they still count toward
				// totalBytesRead.
				input.skip(id3Size);
			}

			totalBytesRead +=requiredCapacity;
		}

		// The last header read, which was not an ID3 tag or hit end of input, consumed bytes.
		// Rewinding and skipping exactly the counted tag bytes leaves the input right after the
		// final tag.
		input.rewind();
		input.skip(totalBytesRead);

		return metaData;
	}
	
	@Override
	public final boolean onSubMenuOpened(MenuModel menuItem) {
		MenuModel currentItem = ((ActionPresenter) value).menu;
		// Opening the presenter's own root menu records nothing; any other menu is cast to
		// SubMenuModel, and its item id is stored before the callback is forwarded.
		if (menuItem == currentItem) {
			return false;
		}
		((ActionPresenter) value).openedItemId =
						((SubMenuModel) menuItem).item.id;
		MenuCallback callback = ((ActionPresenter) value).callback;
		if (callback != null) {
			return callback.onSubMenuOpened(menuItem);
		}
		return false;
	}
	@Override
	public final void onMenuClosed(
			MenuModel menu, boolean allMenusAreClosing) {
		// Closing a submenu also closes its root menu with false before the outer callback is
		// told.
		if (menu instanceof SubMenuModel) {
			menu.getRootMenu().close(false);
		}
		MenuCallback callback = ((ActionPresenter) value).callback;
		if (callback != null) {
			callback.onMenuClosed(
							menu, allMenusAreClosing);
		}
	}
	
	@Override
	public final void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onResult(int diagnosticCode, Object arg) {
        String TAG = "ProfileInstaller";
        String diagnosticMsg;
        // Unknown codes map to an empty message but are still logged and stored.
        switch (diagnosticCode) {
            case 1:
                diagnosticMsg = "RESULT_INSTALL_SUCCESS";
                break;
       
            case 2:
                diagnosticMsg = "RESULT_ALREADY_INSTALLED";
                break;
       
            case 3:
                diagnosticMsg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
     
            case 4:
                diagnosticMsg = "RESULT_NOT_WRITABLE";
                break;
      
            case 5:
                diagnosticMsg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
          
            case 10:
                diagnosticMsg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
        
            case 11:
                diagnosticMsg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        
            case 6:
                diagnosticMsg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
        
            case 7:
                diagnosticMsg = "RESULT_IO_EXCEPTION";
                break;
         
            case 8:
                diagnosticMsg = "RESULT_PARSE_EXCEPTION";
                break;
       
            default:
                diagnosticMsg = "";
        }
		// Only codes 6, 7 and 8 log as errors, and for these arg must be a Throwable (or null) or
		// the cast fails; every code, known or not, is then stored on the receiver.
		if (diagnosticCode == 6
                || diagnosticCode == 7
                || diagnosticCode == 8) {
            Log.e(TAG, diagnosticMsg, (Throwable) arg);
        } else { 
            Log.d(TAG, diagnosticMsg);
        }
		 ((ProfileInstallReceiver) value).setResultCode(diagnosticCode);
       
	}
	 
	@Override
	public final com.bumptech.glide.load.data.e_2 fetcherFor(Uri uri)
    {
        // Requires value to be a ContentResolver; each call returns a new fetcher.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) value, uri, 1);
    }
	
	@Override
	public final k_2 assetFetcherFor(AssetManager ccm, String path)
    {
        // Uses only its arguments and ignores value.
        return new k_2(ccm, path, 1);
    }

	@Override
	public final Object get() {
       
        // Requires value to be a PairHolder whose first is a Scope and second an OptionSet; each
        // call builds a new CompositeValue.
        PairHolder bits = (PairHolder) value;
        return new CompositeValue((Scope) bits.first, (OptionSet) bits.second);
	}

	@Override
	public final ModelSource build(LoaderRegistry multiFactory) {
       // Kind 24 needs value to be an AssetManager. Kind 27 needs Resources, and it takes a
       // Uri-to-InputStream loader from the registry. Any other kind returns a Uri source that
       // uses this object as its fetcher factory.
       switch (kind) {
       	case 24:
       		return new AssetModelSource((AssetManager) value, this);
       	case 27:
           return new ResourceModelSource((Resources) value, multiFactory.loaderFor(Uri.class, InputStream.class));
        default:
       return new UriModelSource(this);
       }
	}
		
}
