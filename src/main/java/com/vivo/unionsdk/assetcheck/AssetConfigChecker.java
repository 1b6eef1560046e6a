/*
 * Reads a configuration asset, parses it into an AppConfig and compares it with a ManifestInfo
 * built from the running app, adding a text entry to a shared problems list for each mismatch.
 * doTask drives the sequence: it opens and reads the asset, parses both sides, runs each check in
 * a fixed order, then calls reportProblems from its finally block. The check methods add to the
 * list rather than throwing. reportProblems logs the joined list and throws
 * IllegalArgumentException when the list is not empty. Nothing in the class clears the list, so an
 * instance keeps its entries from one run to the next.
 */
package com.vivo.unionsdk.assetcheck;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

class AssetConfigChecker extends SafetyTask {
   /**
    * Every check writes to this list. Most entries are a StringDecoder prefix followed by the
    * offending name. Because the list is never cleared, a second doTask on the same instance
    * reports the earlier entries again.
    */
   private ArrayList<String> problems = new ArrayList<>();
   private Context context;

   public AssetConfigChecker(Context context) {
      // Keeps the application context instead of the caller's, so the checker does not hold on to
      // a short-lived context such as an Activity.
      this.context = context.getApplicationContext();
   }

   private void reportProblems() {
      StringBuilder builder = new StringBuilder();

      String text;
      // The append sits in the loop's update clause, so a separator text follows every entry,
      // including the last one.
      for(Iterator<String> iterator = this.problems.iterator(); iterator.hasNext(); builder.append(text + StringDecoder.decryptString(new byte[0], 126))) {
         text = iterator.next();
      }

      // With no entries, a fallback text takes the place of the empty body in the log line.
      if(TextUtils.isEmpty(builder.toString())) {
         builder.append(StringDecoder.decryptString(new byte[0], 128));
      }

      text = StringDecoder.decryptString(new byte[0], 87) + builder.toString() + StringDecoderB.decryptString(new byte[0], 50);
      LOG.i(StringDecoderB.decryptString(new byte[0], 145), text);
      // The log is written before the throw, so it records the full list even when the caller
      // catches the exception.
      if(!this.problems.isEmpty()) {
         throw new IllegalArgumentException(StringDecoder.decryptString(new byte[0], 14) + builder.toString() + StringDecoder.decryptString(new byte[0], 77));
      }
   }

   /**
    * Compares each expected meta-data name, and its value when one is given, with the app's
    * meta-data bundle.
    */
   private void checkMetaData(AppConfig config, ManifestInfo packageInfo) {
      ArrayList<MetaDataInfo> metaDataList = config.getMetaDataList();
      BaseBundle metaData = packageInfo.getMetaData();
      // An empty expected list skips every check, even when the bundle is null.
      if(!metaDataList.isEmpty()) {
         // With no bundle at all, each expected name gets its own entry.
         if(metaData == null) {
            Iterator<MetaDataInfo> iterator = metaDataList.iterator();

            while(iterator.hasNext()) {
               MetaDataInfo info = iterator.next();
               this.problems.add(StringDecoder.decryptString(new byte[0], 152) + info.getName());
            }
         } else {
            Iterator<MetaDataInfo> iterator = metaDataList.iterator();

            while(iterator.hasNext()) {
               MetaDataInfo info = iterator.next();
               String name = info.getName();
               String expected = info.getValue();
               String actual = metaData.getString(name);
               // A missing or empty actual value is always reported. An empty expected value
               // accepts any non-empty actual value. For example, expected empty with actual set
               // adds nothing, while expected "a" with actual "b" adds a mismatch entry.
               if(TextUtils.isEmpty(actual)) {
                  this.problems.add(StringDecoder.decryptString(new byte[0], 94) + name);
               } else if(!TextUtils.isEmpty(expected) && !expected.equals(actual)) {
                  this.problems.add(StringDecoder.decryptString(new byte[0], 73) + name);
               }
            }
         }
      }

   }

   /**
    * Reports each required component name that has no entry in the manifest's component map. Only
    * presence is tested, not the entry's content.
    */
   private void checkRequiredComponents(AppConfig config, ManifestInfo packageInfo) {
      Map<String, ComponentEntry> components = packageInfo.getComponents();
      Iterator<ComponentEntry> iterator = config.getRequiredComponents().iterator();

      while(iterator.hasNext()) {
         ComponentEntry entry = iterator.next();
         String name = entry.getName();
         // A key that maps to null counts as missing, just like an absent key.
         if(components.get(name) == null) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 92) + name);
         }
      }

   }

   /**
    * Works the opposite way to the required check: a forbidden filter name that does have an entry
    * in the manifest's component-filter map is reported.
    */
   private void checkForbiddenComponents(AppConfig config, ManifestInfo packageInfo) {
      Map<String, IntentFilterEntry> componentFilters = packageInfo.getComponentFilters();
      Iterator<IntentFilterEntry> iterator = config.getForbiddenComponentFilters().iterator();

      while(iterator.hasNext()) {
         IntentFilterEntry entry = iterator.next();
         String name = entry.getName();
         if(componentFilters.get(name) != null) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 200) + name);
         }
      }

   }

   /**
    * Same presence test as above, but it uses the forbidden-component map and list, with a prefix
    * from StringDecoderB.
    */
   private void checkForbiddenEntries(AppConfig config, ManifestInfo packageInfo) {
      Map<String, ComponentEntry> components = packageInfo.getForbiddenComponents();
      Iterator<ComponentEntry> iterator = config.getForbiddenComponents().iterator();

      while(iterator.hasNext()) {
         ComponentEntry entry = iterator.next();
         String name = entry.getName();
         if(components.get(name) != null) {
            this.problems.add(StringDecoderB.decryptString(new byte[0], 135) + name);
         }
      }

   }

   @Override
   public void doTask() {
      InputStream input = null;

      try {
         try {
            // If the asset cannot be opened, the failure is logged here and input stays null. The
            // null check below then adds one problem and returns, so reportProblems throws.
            input = this.context.getAssets().open(StringDecoder.decryptString(new byte[0], 39));
         } catch (IOException e) {
            LOG.e(StringDecoder.decryptString(new byte[0], 119), StringDecoderB.decryptString(new byte[0], 63), e);
         }

         if(input == null) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 73));
            return;
         }

         byte[] data = null;

         try {
            // Loads the whole asset into memory, so the parser reads from its own
            // ByteArrayInputStream and not from the asset stream that the finally block closes.
            data = readStream(input);
         } catch (IOException e) {
            LOG.e(StringDecoder.decryptString(new byte[0], 255), StringDecoderB.decryptString(new byte[0], 185), e);
         }

         // A read failure is only logged and adds no problem, so on its own this path does not
         // make reportProblems throw.
         if(data == null) {
            LOG.e(StringDecoderB.decryptString(new byte[0], 62), StringDecoderB.decryptString(new byte[0], 136));
            return;
         }

         // Parses the expected configuration from the asset bytes; the one-argument overload below
         // builds the app-side ManifestInfo from the context.
         AppConfig config = ManifestParser.parse(this.context, new ByteArrayInputStream(data));
         if(config == null) {
            this.problems.add(StringDecoderB.decryptString(new byte[0], 203));
            return;
         }

         ManifestInfo packageInfo = ManifestParser.parse(this.context);
         if(packageInfo == null) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 184));
            return;
         }

         // The checks only add entries, so a mismatch in one does not stop the rest; only an
         // exception ends the sequence early.
         this.checkComponentFilters(config, packageInfo);
         this.checkForbiddenEntries(config, packageInfo);
         this.checkForbiddenComponents(config, packageInfo);
         this.checkRequiredComponents(config, packageInfo);
         this.checkMetaData(config, packageInfo);
         this.checkOutwardConfig();
         this.checkResourceNames(config);
      } finally {
         // The stream is closed before reportProblems runs. Because reportProblems can throw from
         // inside finally, its exception replaces any exception still in flight from the try
         // block.
         FileUtils.closeQuietly(input);
         this.reportProblems();
      }
   }

   /**
    * For each expected entry, the installed entry with the same name is looked up. A missing entry
    * is reported, then a theme mismatch; only when the themes agree are the filter lists compared.
    * Afterwards, each forbidden name found in the installed map is reported.
    */
   private void checkComponentFilters(AppConfig config, ManifestInfo packageInfo) {
      ArrayList<IntentFilterEntry> filters = config.getFilters();
      ArrayList<IntentFilterEntry> forbiddenFilters = config.getForbiddenFilters();
      Map<String, IntentFilterEntry> installedFilters = packageInfo.getIntentFilters();
      Iterator<IntentFilterEntry> iterator = filters.iterator();

      while(iterator.hasNext()) {
         IntentFilterEntry expected = iterator.next();
         String name = expected.getName();
         IntentFilterEntry installed = installedFilters.get(name);
         if(installed == null) {
            this.problems.add(StringDecoderB.decryptString(new byte[0], 106) + name);
         } else if(expected.getTheme() != installed.getTheme()) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 146) + name);
         } else {
            this.compareFilterLists(expected.getFilters(), installed.getFilters(), name);
         }
      }

      iterator = forbiddenFilters.iterator();

      while(iterator.hasNext()) {
         IntentFilterEntry forbidden = iterator.next();
         String name = forbidden.getName();
         IntentFilterEntry installed = installedFilters.get(name);
         if(installed != null) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 162) + name);
         }
      }

   }

   /**
    * Runs only when MiitHelper.isOutward() is true. It reads a second asset line by line and joins
    * the lines without separators. It then walks three levels of JSON, where each level's value is
    * itself a JSON string that must be parsed again.
    */
   private void checkOutwardConfig() {
      if(!MiitHelper.isOutward()) {
         return;
      }

      InputStream input = null;

      try {
         input = this.context.getAssets().open(StringDecoderB.decryptString(new byte[0], 8));

         if(input == null) {
            this.problems.add(StringDecoderB.decryptString(new byte[0], 44));
            return;
         }

         BufferedReader reader = new BufferedReader(new InputStreamReader(input));
         StringBuilder content = new StringBuilder();

         String line;
         while((line = reader.readLine()) != null) {
            content.append(line);
         }

         // An empty value at any level falls through to the problem entry below. The check passes
         // only when the innermost value is non-empty and differs from one StringDecoderB text.
         String outer = JsonParser.getString(new JSONObject(content.toString()), StringDecoder.decryptString(new byte[0], 159));
         if(!TextUtils.isEmpty(outer)) {
            String inner = JsonParser.getString(new JSONObject(outer), StringDecoderB.decryptString(new byte[0], 192));
            if(!TextUtils.isEmpty(inner)) {
               String value = JsonParser.getString(new JSONObject(inner), StringDecoder.decryptString(new byte[0], 191));
               if(!TextUtils.isEmpty(value) && !value.equals(StringDecoderB.decryptString(new byte[0], 207))) {
                  return;
               }
            }
         }

         // Reached when any level is empty or the innermost value equals the excluded text.
         this.problems.add(StringDecoder.decryptString(new byte[0], 232));
      } catch (IOException e) {
         LOG.e(StringDecoderB.decryptString(new byte[0], 46), StringDecoder.decryptString(new byte[0], 138), e);
         // When open fails, input stays null and a problem is added; a read failure after a
         // successful open is only logged.
         if(input == null) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 116));
         }
      } catch (JSONException e) {
         LOG.e(StringDecoderB.decryptString(new byte[0], 240), StringDecoder.decryptString(new byte[0], 42), e);
      } finally {
         if(input != null) {
            try {
               input.close();
            } catch (IOException ignored) {
               ;
            }
         }

      }

   }

   /**
    * Each expected filter that matches at least one installed filter leaves unmatchedExpected, and
    * every installed filter it matches leaves unmatchedInstalled. Anything left on either side
    * adds one problem for the name. For example, expected [A] and installed [A', B], where A
    * matches only A', leaves B unmatched, so a problem is added.
    */
   private void compareFilterLists(ArrayList<IntentFilter> expectedFilters, ArrayList<IntentFilter> installedFilters, String name) {
      ArrayList<IntentFilter> unmatchedInstalled = new ArrayList<>();
      ArrayList<IntentFilter> unmatchedExpected = new ArrayList<>();
      int expectedCount = expectedFilters.size();
      int installedCount = installedFilters.size();
      // When one list is empty, everything in the other is unmatched; when both are empty, no
      // problem is added.
      if(expectedCount == 0) {
         unmatchedInstalled.addAll(installedFilters);
      } else if(installedCount == 0) {
         unmatchedExpected.addAll(expectedFilters);
      } else {
         unmatchedExpected.addAll(expectedFilters);
         unmatchedInstalled.addAll(installedFilters);

         for(int i = 0; i < expectedCount; ++i) {
            IntentFilter expected = expectedFilters.get(i);
            boolean matched = false;

            for(int j = 0; j < installedCount; ++j) {
               IntentFilter installed = installedFilters.get(j);
               if(this.filtersMatch(expected, installed)) {
                  matched = true;
                  // Matching is not one-to-one, so a single installed filter can satisfy several
                  // expected filters.
                  unmatchedInstalled.remove(installed);
               }
            }

            if(matched) {
               unmatchedExpected.remove(expected);
            }
         }
      }

      if(unmatchedInstalled.size() > 0 || unmatchedExpected.size() > 0) {
         this.problems.add(StringDecoder.decryptString(new byte[0], 4) + name);
      }

   }

   /**
    * Returns true only when all five field groups match. The groups are checked from 0 to 4, and
    * checking stops at the first mismatch.
    */
   private boolean filtersMatch(IntentFilter first, IntentFilter second) {
      return !this.filterFieldsMatch(first, second, 0)?false:(!this.filterFieldsMatch(first, second, 1)?false:(!this.filterFieldsMatch(first, second, 2)?false:(!this.filterFieldsMatch(first, second, 3)?false:(!this.filterFieldsMatch(first, second, 4)?false:true))));
   }

   // field: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
   private boolean filterFieldsMatch(IntentFilter first, IntentFilter second, int field) {
      int firstCount = 0;
      int secondCount = 0;
      // A field value outside 0 to 4 leaves both counts at zero, which counts as a match.
      if(field == 0) {
         firstCount = first.countActions();
         secondCount = second.countActions();
      } else if(field == 1) {
         firstCount = first.countCategories();
         secondCount = second.countCategories();
      } else if(field == 2) {
         firstCount = first.countDataSchemes();
         secondCount = second.countDataSchemes();
      } else if(field == 3) {
         firstCount = first.countDataAuthorities();
         secondCount = second.countDataAuthorities();
      } else if(field == 4) {
         firstCount = first.countDataPaths();
         secondCount = second.countDataPaths();
      }

      // The counts must be equal first. After that, each value of the first filter needs an equal
      // value somewhere in the second. Duplicates are not paired off, so first [x, x] against
      // second [x, y] passes.
      if(firstCount != secondCount) {
         return false;
      } else {
         // When both counts are zero, the loop is skipped and the field matches.
         for(int i = 0; i < firstCount; ++i) {
            String firstValue = null;
            String secondValue = null;
            boolean found = false;

            for(int j = 0; j < secondCount; ++j) {
               if(field == 0) {
                  firstValue = first.getAction(i);
                  secondValue = second.getAction(j);
               } else if(field == 1) {
                  firstValue = first.getCategory(i);
                  secondValue = second.getCategory(j);
               } else if(field == 2) {
                  firstValue = first.getDataScheme(i);
                  secondValue = second.getDataScheme(j);
               } else if(field == 3) {
                  IntentFilter.AuthorityEntry authority = first.getDataAuthority(i);
                  // Only the host of each authority is read; the port plays no part in the
                  // comparison.
                  firstValue = authority.getHost();
                  authority = second.getDataAuthority(j);
                  secondValue = authority.getHost();
               } else if(field == 4) {
                  PatternMatcher path = first.getDataPath(i);
                  // Only the path string is compared; the matcher's pattern type is not read.
                  firstValue = path.getPath();
                  path = second.getDataPath(j);
                  secondValue = path.getPath();
               }

               if(firstValue.equals(secondValue)) {
                  found = true;
               }
            }

            if(found == false) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Copies the stream in 4096-byte chunks until read returns -1, then returns all the bytes. It
    * does not close the stream.
    */
   private static byte[] readStream(InputStream input) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];

      while(true) {
         int read = input.read(buffer);
         if(read == -1) {
            return output.toByteArray();
         }

         output.write(buffer, 0, read);
      }
   }

   /**
    * Looks up each configured drawable, string and layout name in the app's own package, passing a
    * StringDecoder type text to getIdentifier. getIdentifier returns 0 when nothing is found, so
    * any name that resolves to an id above zero is recorded as a problem.
    */
   private void checkResourceNames(AppConfig config) {
      ArrayList<String> drawableNames = config.getDrawableNames();
      ArrayList<String> stringNames = config.getStringNames();
      ArrayList<String> layoutNames = config.getLayoutNames();
      Iterator<String> iterator = drawableNames.iterator();

      String name;
      while(iterator.hasNext()) {
         name = iterator.next();
         Resources resources = this.context.getResources();
         String packageName = this.context.getPackageName();
         // The context's resources and package name are fetched again for every name; each of the
         // three loops follows the same pattern with its own type text and prefix.
         int id = resources.getIdentifier(name, StringDecoder.decryptString(new byte[0], 97), packageName);
         if(id > 0) {
            this.problems.add(StringDecoderB.decryptString(new byte[0], 124) + name);
         }
      }

      iterator = stringNames.iterator();

      while(iterator.hasNext()) {
         name = iterator.next();
         Resources resources = this.context.getResources();
         String packageName = this.context.getPackageName();
         int id = resources.getIdentifier(name, StringDecoder.decryptString(new byte[0], 178), packageName);
         if(id > 0) {
            this.problems.add(StringDecoderB.decryptString(new byte[0], 14) + name);
         }
      }

      iterator = layoutNames.iterator();

      while(iterator.hasNext()) {
         name = iterator.next();
         Resources resources = this.context.getResources();
         String packageName = this.context.getPackageName();
         int id = resources.getIdentifier(name, StringDecoderB.decryptString(new byte[0], 46), packageName);
         if(id > 0) {
            this.problems.add(StringDecoder.decryptString(new byte[0], 37) + name);
         }
      }

   }
}
