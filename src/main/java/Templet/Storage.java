package Templet;

import javax.microedition.rms.RecordStore;

/**
 * Named values that last from one run of the game to the next,
 * each in a record store of its own.
 */
final class Storage
{

    /**
     * Gives the stored value, or "" when there is none.
     */
    static String read(String name)
    {
        String value = "";
        try
        {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // The value lives in record 1 only, the first id a new store gives out.
            if(store.getNumRecords() > 0)
            {
                // new String and getBytes in write both use the platform default encoding.
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        }
        catch(Exception e)
        {
            // Any failure gives "".
            System.out.println(e.toString());
        }
        return value;
    }

    /**
     * Stores the value under the name.
     */
    static void write(String name, String value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes();
            // Overwrites record 1 instead of adding, so the store keeps the single record that
            // read looks for.
            if(store.getNumRecords() > 0)
            {
                store.setRecord(1, data, 0, data.length);
            }
            else
            {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }
}
