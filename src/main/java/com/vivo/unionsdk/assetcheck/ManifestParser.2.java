package com.vivo.unionsdk.assetcheck;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    public static AppConfig parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        AppConfig appConfig = new AppConfig();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 38));
            int eventType = newPullParser.getEventType();
            ComponentEntry componentEntry2 = null;
            IntentFilter intentFilter = null;
            while (eventType != 1) {
                String name = newPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoderB.decode(new byte[]{}, 205).equals(name)) {
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 249));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            attributeValue = attributeValue.replace(StringDecoder.decode(new byte[]{}, 200), context.getPackageName());
                        }
                        IntentFilterEntry intentFilterEntry = new IntentFilterEntry(attributeValue);
                        componentEntry2 = intentFilterEntry;
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 98)), true)) {
                            appConfig.addBasicFilterEntry(intentFilterEntry);
                        } else {
                            appConfig.addResourceFilterEntry(intentFilterEntry);
                            String resourceRef = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 105));
                            String resourceName;
                            int identifier;
                            // The resource is looked up by the part after the last separator of the reference
                            if (!TextUtils.isEmpty(resourceRef) && !TextUtils.isEmpty(resourceName = resourceRef.substring(resourceRef.lastIndexOf(StringDecoderB.decode(new byte[]{}, 231)) + 1, resourceRef.length()))) {
                                identifier = context.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[]{}, 222), StringDecoderB.decode(new byte[]{}, 95));
                            } else {
                                identifier = 0;
                            }
                            intentFilterEntry.setResourceId(identifier);
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 30).equals(name)) {
                        componentEntry2 = new IntentFilterEntry(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 250)));
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 8)), true)) {
                            appConfig.addFilterEntry((IntentFilterEntry) componentEntry2);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 58).equals(name)) {
                        componentEntry2 = new ComponentEntry(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 39)));
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 33)), true)) {
                            appConfig.addComponent(componentEntry2);
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 134).equals(name)) {
                        intentFilter = new IntentFilter();
                        ((IntentFilterEntry) componentEntry2).addIntentFilter(intentFilter);
                    } else if (StringDecoderB.decode(new byte[]{}, 214).equals(name)) {
                        intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 104)));
                    } else if (StringDecoderB.decode(new byte[]{}, 184).equals(name)) {
                        intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 171)));
                    } else if (StringDecoderB.decode(new byte[]{}, 98).equals(name)) {
                        String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 204));
                        if (!TextUtils.isEmpty(attributeValue2)) {
                            intentFilter.addDataScheme(attributeValue2.replace(StringDecoder.decode(new byte[]{}, 32), context.getPackageName()));
                        }
                        String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 178));
                        if (!TextUtils.isEmpty(attributeValue3)) {
                            intentFilter.addDataAuthority(attributeValue3, null);
                        }
                        String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 191));
                        if (!TextUtils.isEmpty(attributeValue4)) {
                            intentFilter.addDataPath(attributeValue4, 0);
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 219).equals(name)) {
                        componentEntry2 = new ComponentEntry(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 253)));
                        appConfig.addExtraComponent(componentEntry2);
                    } else if (StringDecoderB.decode(new byte[]{}, 66).equals(name)) {
                        String attributeValue5 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 70));
                        String attributeValue6 = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 43));
                        if (StringDecoderB.decode(new byte[]{}, 43).equals(attributeValue5)) {
                            attributeValue6 = StringDecoderB.decode(new byte[]{}, 3);
                        }
                        componentEntry2 = new MetaDataInfo(attributeValue5, attributeValue6);
                        appConfig.addMetaData((MetaDataInfo) componentEntry2);
                    } else {
                        if (StringDecoderB.decode(new byte[]{}, 45).equals(name)) {
                            if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 208)), true)) {
                                appConfig.addName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 29)));
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 25).equals(name)) {
                            if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 42)), true)) {
                                appConfig.addAlternateName(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 1)));
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 44).equals(name) && !Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 192)), true)) {
                            appConfig.addExtraName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 194)));
                        }
                    }
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            LOG.d(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 173), e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException unused) {
            }
        }
        return appConfig;
    }
}
