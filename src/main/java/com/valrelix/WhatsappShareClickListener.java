/*
 * Shares the feed item shown on the related screen's pager as plain text to an app from the
 * com.whatsapp package. It stores the item's trimmed message name as the screen's sharedCategory
 * and builds the text from the item's title and description with HTML removed. Based on that
 * category, it sends the full or the shortened text, then looks for a matching activity among the
 * send targets. If none matches, it shows a warning dialog with an OK button instead of launching.
 */
package com.valrelix;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.view.View;

import java.util.List;

import app.FeedItem;

class WhatsappShareClickListener implements View.OnClickListener {

	final RelatedScreen screen;
	 WhatsappShareClickListener(RelatedScreen relatedScreen) {
	   screen = relatedScreen;
		
	}
	public void onClick(android.view.View v)
	   {
	    	FeedItem item=null;
	    	 if(screen.messages.get(screen.viewPager.getCurrentItem()) instanceof FeedItem)
	  	        item=(FeedItem)screen.messages.get(screen.viewPager.getCurrentItem());	
	    	
	    	screen.sharedCategory=item.getMsgName().trim();
	    	String fullText = Html.fromHtml(item.getTitle() + item.getDescription()).toString();
	    	String shortText = fullText;
	    	  
	    	   // Texts of 150 or more characters keep their first 150 and gain a trailing marker:
	    	   // a 200-character text becomes 150 characters plus " ........", and a text of
	    	   // exactly 150 keeps all 150 plus the marker.
	    	   if(fullText.length()>=150)
	    	   {
	    		   shortText=fullText.substring(0, 150)+" ........";
	    	   }
	    	   boolean installed = false;
	               Intent intent = new Intent(Intent.ACTION_SEND);
	               intent.setType("text/plain");
	               // The listed category codes send the whole text with the full-post line; every
	               // other category sends the shortened text with the half-post line, and both end
	               // with the app's store link.
	               if(screen.sharedCategory.equals("1")||screen.sharedCategory.equals("4p2")||screen.sharedCategory.equals("2")||screen.sharedCategory.equals("11p1")||screen.sharedCategory.equals("5p4"))
	       	       {
	               intent.putExtra(Intent.EXTRA_TEXT,fullText+ "\n \n "+screen.getApplicationContext().getString(R.string.appShare_fullPost)
						+ "\n https://play.google.com/store/apps/details?id=com.valrelix");
	       	       }
	       	       else
	       	       {
	               intent.putExtra(Intent.EXTRA_TEXT,shortText+"\n \n "+screen.getApplicationContext().getString(R.string.appShare_halfPost)
						+ "\n https://play.google.com/store/apps/details?id=com.valrelix");
	       	       }
	               List<ResolveInfo> resInfos = screen.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	               if (!resInfos.isEmpty())
	            	   {
	            	   for (ResolveInfo resInfo : resInfos) {
	                   String packageName = resInfo.activityInfo.packageName;
	                   // The first package starting with com.whatsapp wins; setClassName pins the
	                   // intent to that activity, so it opens directly without a chooser.
	                   if (packageName.startsWith("com.whatsapp")) {
	                       intent.setClassName(packageName, resInfo.activityInfo.name);
	                       installed = true;
	                       break;
	                   }
	               }
	            	   }
	               if (!installed) 
	            	   {
	            	   AlertDialog.Builder alertDialog =new AlertDialog.Builder(screen);
	                   alertDialog.setTitle("Warning");
	                   alertDialog.setMessage("Whatsapp not found");
	                   alertDialog.setPositiveButton("OK", new DismissDialogListener3(this));
	                   alertDialog.show();
	            	   }else {
	                   screen.startActivity(intent);
	               }
	   }
}
