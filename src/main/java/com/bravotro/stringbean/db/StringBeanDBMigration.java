/*
 * Upgrades a Realm database schema one version at a time, from the stored version to the requested
 * one. migrate holds a chain of guarded blocks; each block matches exactly one oldVersion, edits
 * the shared RealmSchema through the DynamicRealm and then increments oldVersion, so the next
 * block matches in the same pass. Data conversions run per row inside transform callbacks, and
 * private helpers carry steps 14 to 18. After step 17 to 18, migrate calls itself so that the
 * blocks for 18 onward, which sit earlier in the method, are applied.
 */
package com.bravotro.stringbean.db;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmFieldType;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class StringBeanDBMigration implements RealmMigration {

    private static final String TAG = "StringBeanDBMigration";
    /**
     * Highest version this class can reach: the last block moves a database from 26 to 27.
     */
    public static final long SCHEMA_VERSION = 27;


    /**
     * Each block checks both its own starting version and newVersion, so a run stops once the
     * requested target is reached, even when the database is older than the newest schema.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        Log.e("DEV old VERSION", oldVersion + "");

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();
        // Prints the current field lists of two classes before any change, which helps compare the
        // stored schema with what the blocks expect.
        Log.e("DEV Clients ", schema.get("AssignmentBean").getFieldNames().toString());
        Log.e("DEV clientsites ",schema.get("ClientSite").getFieldNames().toString());
        // Incrementing the local oldVersion after a step lets the next block run in the same call,
        // so a version-0 database passes through 0 to 1 and then 1 to 2 in one pass.
        if (oldVersion == 0 && newVersion > 0 ){
            schema.get("AssignmentBean")
                    .addField("uploaded",boolean.class);
            oldVersion++;
        }
        if (oldVersion == 1 && newVersion > 1) {
            RealmObjectSchema stringbeanItem = schema.get("AssignmentStringBean");
            stringbeanItem.removeField("statusTextColorResource");
            stringbeanItem.removeField("statusDisplayingTextStringResource");
            oldVersion++;
        }
        // Blocks are checked in the order they appear, not by version number. Steps 18 to 26 come
        // first, so a database that reaches 18 further down in this method is carried through
        // these blocks by a second call to migrate.
        if (oldVersion == 18 && newVersion > 18) {
            // Every block below edits the same schema object in place, and its changes are visible
            // to the blocks that run after it.
            schema.get("AssignmentBean").addField("srcTagId",String.class);
            oldVersion++;
        }
        if (oldVersion == 19 && newVersion > 19) {
            schema.get("IncidentBean")
                    .addField("sbLibraryId",String.class);
            oldVersion++;
        }
        if (oldVersion == 20 && newVersion > 20) {
            // The calls chain because each schema call returns the same RealmObjectSchema; name is
            // dropped with no transform, so its values are not copied into firstName or lastName.
            schema.get("Client")
                    .addField("numLocations",String.class)
                    .addField("phone",String.class)
                    .addField("email",String.class)
                    .removeField("name")
                    .addField("firstName",String.class)
                    .addField("lastName",String.class)
                    .addField("addr1",String.class)
                    .addField("addr2",String.class)
                    .addField("state",String.class)
                    .addField("city",String.class)
                    .addField("zip",String.class);

            schema.get("ClientSite")
                    .addField("addr1",String.class)
                    .addField("addr2",String.class)
                    .addField("city",String.class)
                    .addField("state",String.class)
                    .addField("zip",String.class)
                    .addField("latitude",String.class)
                    .addField("longitude",String.class)
                    .addField("createdDate",long.class);

            // New class with a primitive long primary key, so every row needs a distinct, non-null
            // id.
            schema.create("LibraryStringBean")
                    .addField("id", long.class)
                    .addPrimaryKey("id")
                    .addField("title", String.class)
                    .addField("createdDate", long.class)
                    .addField("type", String.class)
                    .addField("filterId", long.class)
                    .addField("isTopLevel", boolean.class)
                    .addField("creatorId", long.class)
                    .addField("fromUserUrl", String.class)
                    .addField("details", String.class)
                    .addField("description", String.class)
                    .addField("longitude", long.class)
                    .addField("latitude", long.class)
                    .addField("address", String.class)
                    .addField("dateAssigned", long.class)
                    .addField("dueDate", long.class)
                    .addField("startedDate", long.class)
                    .addField("allottedTime", long.class)
                    .addField("innerBeanIds", String.class)
                    .addField("percentageComplete", int.class)
                    .addField("assignmentCompletionApprovedDate", long.class)
                    .addField("completedDate", long.class)
                    .addField("clientSiteId", long.class)
                    .addField("libraryId", String.class)
                    .addField("enclosingBeanTagKey", String.class)
                    .addField("status", String.class)
                    .addField("readStatus", String.class)
                    .addField("hazardRating", short.class)
                    .addField("hazardLevelIconResource", int.class)
                    .addField("dueDateClockVisibility", int.class);

            // The boxed Long makes id a nullable integer key, unlike the primitive key of
            // LibraryStringBean.
            schema.create("LibraryBean")
                        .addField("id", Long.class)
                        .addPrimaryKey("id")

                        .addField("tagId", String.class)
                        .addField("tagKey", String.class)
                        .addField("srcTagId",String.class)
                        .addField("title", String.class)
                        .addField("description", String.class)
                        .addField("beanType", String.class)
                        .addField("skippable", boolean.class)
                        .addField("skipReason", String.class)
                        .addField("lockerBean", boolean.class)
                        .addField("stringBeanId", String.class)
                        .addField("libraryId", String.class)
                        .addField("localLibraryId", long.class)
                        .addField("responseResourceLocalPaths", String.class)
                        .addField("responseResourceUrls", String.class)
                        .addField("responseResourceDuration", long.class)
                        .addField("responseResourceType", short.class)
                        .addField("uploadedResourceUrlIds", String.class)
                        .addField("note",String.class)
                        .addField("startedDate", long.class)
                        .addField("completedDate", long.class)
                        .addField("completedLongitude", double.class)
                        .addField("completedLatitude", double.class)
                        .addField("locationAvailabilityString", String.class)
                        .addField("uploaded",boolean.class)
                        .addField("answer",String.class)
                        .addField("passAnswer",String.class)
                        .addField("tagSla", String.class)
                        .addField("tagCatg", String.class)
                        .addField("subSbLibraryId",String.class)
                        .addField("attachmentUrl",String.class)
                        .addField("attachmentType",String.class)
                        .addField("answerOptions",String.class)
                        .addField("contactName",String.class)
                        .addField("contactPhone",String.class)
                        .addField("contactImageUrl",String.class)
                        .addField("attachmentAddress",String.class)
                        .addField("attachmentLongitude",double.class)
                        .addField("attachmentLatitude",double.class)
                        .addField("innerSbBeanTypesPreview",String.class)
                        .addField("subSbTitle",String.class)
                        .addField("timeBeanWasOpen", long.class)
                        .addField("inputType",int.class);

            oldVersion++;
        }
        // Adds the same original and source library id pair to six classes; the bean-level classes
        // also get the tag id variants.
        if (oldVersion == 21 && newVersion > 21) {
            schema.get("AssignmentStringBean")
                    .addField("origStringbeanLibraryId",String.class)
                    .addField("srcStringbeanLibraryId",String.class);
            schema.get("AssignmentBean")
                    .addField("origStringbeanLibraryId",String.class)
                    .addField("srcStringbeanLibraryId",String.class)
                    .addField("origStringbeanLibraryTagId",String.class)
                    .addField("srcStringbeanLibraryTagId",String.class);
            schema.get("IncidentBean")
                    .addField("origStringbeanLibraryId",String.class)
                    .addField("srcStringbeanLibraryId",String.class)
                    .addField("origStringbeanLibraryTagId",String.class)
                    .addField("srcStringbeanLibraryTagId",String.class);
            schema.get("IncidentStringBean")
                    .addField("origStringbeanLibraryId",String.class)
                    .addField("srcStringbeanLibraryId",String.class);
            // LibraryBean and LibraryStringBean exist here only because step 20 to 21 created
            // them.
            schema.get("LibraryBean")
                    .addField("origStringbeanLibraryId",String.class)
                    .addField("srcStringbeanLibraryId",String.class)
                    .addField("origStringbeanLibraryTagId",String.class)
                    .addField("srcStringbeanLibraryTagId",String.class);
            schema.get("LibraryStringBean")
                    .addField("origStringbeanLibraryId",String.class)
                    .addField("srcStringbeanLibraryId",String.class);
            oldVersion++;
        }
        if (oldVersion == 22 && newVersion > 22) {
            schema.get("AssignmentBean")
                    .addField("maxSeqId", int.class)
                    .addField("hashtag_id",String.class)
                    .addField("hashtag_list",String.class);
            // HashTag is created with a boxed Long primary key, like LibraryBean.
            schema.create("HashTag")
                    .addField("id", Long.class)
                    .addPrimaryKey("id")
                    .addField("tagTitle",String.class)
                    .addField("hashtag_id",String.class)
                    .addField("isSelected",boolean.class);
            // Removing latitude and longitude and re-adding them changes their type to String; no
            // transform runs in between, so the old values are not carried into the new columns.
            schema.get("AssignmentStringBean").removeField("latitude").removeField("longitude")
                    .addField("latitude",String.class)
                    .addField("longitude",String.class);

            oldVersion++;
        }

        if (oldVersion == 23 && newVersion > 23) {
            schema.get("AssignmentStringBean").addField("createdDate",long.class);

            oldVersion++;
        }

        // Threshold fields go onto AssignmentBean and LibraryBean, but thresholdExceeded only onto
        // AssignmentBean.
        if (oldVersion == 24 && newVersion > 24) {
            schema.get("AssignmentBean")
                    .addField("lowerThreshold", String.class)
                    .addField("upperThreshold", String.class)
                    .addField("operator", String.class)
                    .addField("unitShortName", String.class)
                    .addField("thresholdExceeded", String.class);

            schema.get("LibraryBean")
                    .addField("lowerThreshold", String.class)
                    .addField("upperThreshold", String.class)
                    .addField("operator", String.class)
                    .addField("unitShortName", String.class);

            oldVersion++;
        }
        if (oldVersion == 25 && newVersion > 25) {
            // FieldAttribute.PRIMARY_KEY declares the key in the same call rather than through a
            // separate addPrimaryKey.
            schema.create("ImageBean")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isUrl",boolean.class)
                    .addField("isUploaded",boolean.class)
                    .addField("imagePath",String.class)
                    .addField("tagId",String.class)
                    .addField("hashtagList",String.class)
                    .addField("hashtagId",String.class);
            // ImageBean must exist before this line, because the list field needs its schema as
            // the element type.
            schema.get("AssignmentBean").addRealmListField("imageList",schema.get("ImageBean")).addField("observationTagId",String.class);
            oldVersion++;
        }

        if (oldVersion == 26 && newVersion > 26) {
            schema.get("AssignmentBean").addField("readyToUpload",boolean.class);
            oldVersion++;
        }

        // Steps 3 to 17 follow; a database that starts below 18 reaches them on the first pass,
        // after the blocks for 18 onward have already been skipped.
        if (oldVersion == 3 && newVersion > 3) {
            RealmObjectSchema assignmentStringItem = schema.get("AssignmentStringBean");
            assignmentStringItem.addField("filterId", long.class);
            assignmentStringItem.addField("fromUserUrl", String.class);
            oldVersion++;
        }

        if (oldVersion == 4 && newVersion > 4) {
            RealmObjectSchema stringBeanTagItem = schema.get("AssignmentBean");
            // Renaming keeps the stored values and changes only the column names, which become
            // plural.
            stringBeanTagItem.renameField("responseResourceUrl", "responseResourceUrls");
            stringBeanTagItem.renameField("responseResourceLocalPath", "responseResourceLocalPaths");
            oldVersion++;
        }

        if (oldVersion == 5 && newVersion > 5) {
            RealmObjectSchema incidentStringItem = schema.get("IncidentStringBean");
            incidentStringItem.addField("filterId", long.class);
            oldVersion++;
        }

        if (oldVersion == 6 && newVersion > 6) {
            RealmObjectSchema assignmentStringItem = schema.get("AssignmentStringBean");
            assignmentStringItem.addField("readStatus", String.class);
            oldVersion++;
        }

        if (oldVersion == 7 && newVersion > 7) {
            RealmObjectSchema incidentStringItem = schema.get("IncidentStringBean");
            incidentStringItem.addField("uploaderId", long.class);
            RealmObjectSchema incidentItem = schema.get("IncidentBean");
            incidentItem.addField("uploaderPhotoUrl", String.class);
            oldVersion++;
        }

        if (oldVersion == 8 && newVersion > 8) {
            RealmObjectSchema incidentStringItem = schema.get("IncidentStringBean");
            // Changes uploaderId from long to String in three moves: fill a temporary String
            // column, drop the long column, then rename the temporary column to the old name.
            incidentStringItem.addField("tempField", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            try {
                                // For example an uploaderId of 42 becomes the string "42"; if
                                // reading or writing fails, the row keeps a null tempField and
                                // only a debug line is logged.
                                obj.setString("tempField", String.valueOf(obj.getLong("uploaderId")));
                            } catch (Exception e ){
                                Log.d(TAG, "apply: ");
                            }
                        }
                    });
            // The remove must come after the transform, since the transform still reads the long
            // column.
            incidentStringItem.removeField("uploaderId");
            incidentStringItem.renameField("tempField", "uploaderId");
            oldVersion++;
        }

        if (oldVersion == 9 && newVersion > 9) {
            RealmObjectSchema assignmentObject = schema.get("AssignmentBean");
            assignmentObject.addField("localAssignmentId", double.class);
            oldVersion++;
        }

        if (oldVersion == 10 && newVersion > 10) {
            // The type check lets the conversion run only while the column is still a double; if
            // it is already long, nothing changes, but the version is still advanced below.
            if (schema.get("AssignmentBean").getFieldType("localAssignmentId")== RealmFieldType.DOUBLE) {
                RealmObjectSchema assignmentObject = schema.get("AssignmentBean");
                assignmentObject.addField("tempField", long.class)
                        .transform(obj -> {
                            try {
                                // The cast drops the fraction, so 12.9 becomes 12.
                                obj.setLong("tempField", (long) obj.getDouble("localAssignmentId"));
                            } catch (Exception e) {
                                Log.d(TAG, "apply: ");
                            }
                        }).removeField("localAssignmentId")
                        .renameField("tempField", "localAssignmentId");
            }
            oldVersion++;
        }

        if (oldVersion == 11 && newVersion > 11) {
            RealmObjectSchema assignmentObject = schema.get("AssignmentBean");
            assignmentObject.addField("inputType", int.class);
            oldVersion++;
        }

        if (oldVersion == 12 && newVersion > 12) {
            RealmObjectSchema assignmentObject = schema.get("AssignmentBean");
            // Merges the four single answer columns into one comma-joined answerOptions string per
            // row, then drops the four columns; the transform must run before the removals because
            // it reads them.
            assignmentObject.addField("answerOptions", String.class)
                    .transform(obj -> {
                        try {
                            addAnswerOptionsValueToAssignmentBeanFromNonArrayOptions(obj);
                        } catch (Exception e) {
                            // A failed row is logged and left with whatever answerOptions held
                            // before, and the migration goes on.
                            Timber.d("realm migration from version 12 failed: \n" + e.toString() );
                        }
            }).removeField("answerOption1")
                    .removeField("answerOption2")
                    .removeField("answerOption3")
                    .removeField("answerOption4");
            oldVersion++;
        }

        if (oldVersion == 13 && newVersion > 13) {
            // Rewrites each row's comma-joined answerOptions from step 12 into a JSON array
            // string.
            schema.get("AssignmentBean").transform(obj -> {
                try {
                    changeStringCommadelimitedToGsonCoded(obj);
                } catch (Exception e) {
                    // A row whose answerOptions is null makes split throw; the exception is logged
                    // here and that row keeps its value.
                    Timber.d(e,"realm migration from version 13 failed");
                }
            });
            oldVersion++;
        }

        // oldVersion is a primitive passed by value, so the helper returns the advanced version
        // and it must be reassigned here.
        oldVersion = migrate14to17(oldVersion, newVersion, schema);

        if (oldVersion == 17 && newVersion > 17) {
            migrate17to18(schema);
            oldVersion++;
            // The recursive call starts from 18, so the blocks for 3 to 17 no longer match; inside
            // it, the blocks for 18 to 26 run, and the recursion ends because oldVersion is then
            // past 17.
            migrate(realm, oldVersion, newVersion);
        }

        // After a recursive call, this outer frame still holds 18, so it logs 18, while the inner
        // call logs the version it actually reached.
        Log.d(TAG, oldVersion + "");
    }

    /**
     * Runs steps 14 to 15, 15 to 16 and 16 to 17 in order, with the same guard and increment
     * pattern as migrate, and returns the version reached.
     */
    private long migrate14to17(long oldVersion, long newVersion, RealmSchema schema) {
        if (oldVersion == 14 && newVersion > 14) {
            migrate14to15(schema);
            oldVersion++;
        }

        if (oldVersion == 15 && newVersion > 15) {
            migrate15to16(schema);
            oldVersion++;
        }

        if (oldVersion == 16 && newVersion > 16) {
            migrate16to17(schema);
            oldVersion++;
        }
        return oldVersion;
    }

    /**
     * Adds the columns that step 15 to 16 fills from the old UploadedResourceId table.
     */
    private void migrate14to15(RealmSchema schema) {
        RealmObjectSchema incidentObject = schema.get("IncidentBean");
        incidentObject.addField("resourceLocalPath", String.class);
        incidentObject.addField("uploadedDate", long.class);
    }

    /**
     * For each IncidentBean with a non-zero uploadedResourceID, scans every UploadedResourceId row
     * and copies localPath, pathUrl and uploadDate from the row whose id matches; an id of 0 means
     * no linked resource, and the row is skipped.
     */
    private void migrate15to16(RealmSchema schema) {
        RealmObjectSchema incidentObject = schema.get("IncidentBean");
        incidentObject.transform(obj -> {
            long uploadedID = obj.getLong("uploadedResourceID");
            if (uploadedID != 0) {
                // This inner scan runs once per linked incident, so the work grows with the number
                // of incidents times the number of resource rows.
                schema.get("UploadedResourceId").transform(obj1 -> {
                    if (obj1.getLong("id") == uploadedID) {
                        obj.setString("resourceLocalPath", obj1.getString("localPath"));
                        obj.setString("resourceUrl", obj1.getString("pathUrl"));
                        // These reads depend on the UploadedResourceId table and the
                        // uploadedResourceID column, so this step must finish before migrate16to17
                        // removes them.
                        obj.setLong("uploadedDate", obj1.getLong("uploadDate"));
                    }
                });
            }
        });
    }

    private void migrate16to17(RealmSchema schema) {
        RealmObjectSchema uploadedResourceId = schema.get("UploadedResourceId");
        // The null check means the table is removed only when the schema still has it.
        if (uploadedResourceId != null) schema.remove("UploadedResourceId");
        RealmObjectSchema incidentObject = schema.get("IncidentBean");
        // Drops the link column once its data has been copied into the incident's own fields.
        incidentObject.removeField("uploadedResourceID");

    }

    /**
     * Fills attachmentType for instruction beans from the fields they already hold; a non-empty
     * address takes precedence over a contact, and rows with neither keep their current
     * attachmentType.
     */
    private void migrate17to18(RealmSchema schema) {
        schema.get("AssignmentBean")
                .transform(obj -> {
                    String beanType = obj.getString("beanType");
                    // Calling equals on the literal is avoided by the null check first, so rows
                    // without a beanType are skipped.
                    if (beanType != null && beanType.equals("instruction")) {
                        String address = obj.getString("attachmentAddress");
                        String contact = obj.getString("contactName");
                        if (address!= null && !address.isEmpty()) {
                            obj.setString("attachmentType", "address");
                        } else if (contact!= null && !contact.isEmpty()) {
                            obj.setString("attachmentType", "contact");
                        }
                    }
                });
    }

    /**
     * Collects answerOption1 to answerOption4 in order, skips nulls, and stores them joined with
     * commas.
     */
    private void addAnswerOptionsValueToAssignmentBeanFromNonArrayOptions(DynamicRealmObject obj) {
        List<String> answerOptionsAsArray = new ArrayList<>();
        String option;
        for(int i =1; i <= 4; i++) {
            option = obj.getString("answerOption" + i);
            if (option != null) answerOptionsAsArray.add(option);
        }
        // For example options "Yes", null, "No", null give "Yes,No"; if all four are null the list
        // is empty and the stored value is the empty string.
        obj.setString("answerOptions", StringUtils.join(answerOptionsAsArray,","));
    }

    private void changeStringCommadelimitedToGsonCoded (DynamicRealmObject obj) {
        // Splitting on commas means an option that itself contained a comma becomes two entries;
        // an empty string yields a list with one empty entry.
        List<String> listAnswerOptions = Arrays.asList(obj.getString("answerOptions").split(","));
        Gson gson = new Gson();
        // The TypeToken makes Gson write a JSON array of strings, so "Yes,No" becomes
        // ["Yes","No"].
        obj.setString("answerOptions", gson.toJson(listAnswerOptions, new TypeToken<List<String>>(){}.getType()));
    }

}
