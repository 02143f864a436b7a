/*
 * Holds an ordered table of 66 classes, W00 through W65, and maps a position in it to a class.
 * getWorkerClass turns an index into the class at that position, and getWorkerCount gives the
 * table size, so callers can walk every index from 0 up to the count. Because a position is the
 * only link between an index and its class, reordering, inserting or removing entries changes
 * which class each index returns. The table is an instance field, so every WorkerClassRegistry
 * builds and holds its own array.
 */
package com.tellalor.restore.handler;

import androidx.annotation.Nullable;

import com.tellalor.restore.handler.wfservice.W00;
import com.tellalor.restore.handler.wfservice.W01;
import com.tellalor.restore.handler.wfservice.W02;
import com.tellalor.restore.handler.wfservice.W03;
import com.tellalor.restore.handler.wfservice.W04;
import com.tellalor.restore.handler.wfservice.W05;
import com.tellalor.restore.handler.wfservice.W06;
import com.tellalor.restore.handler.wfservice.W07;
import com.tellalor.restore.handler.wfservice.W08;
import com.tellalor.restore.handler.wfservice.W09;
import com.tellalor.restore.handler.wfservice.W10;
import com.tellalor.restore.handler.wfservice.W11;
import com.tellalor.restore.handler.wfservice.W12;
import com.tellalor.restore.handler.wfservice.W13;
import com.tellalor.restore.handler.wfservice.W14;
import com.tellalor.restore.handler.wfservice.W15;
import com.tellalor.restore.handler.wfservice.W16;
import com.tellalor.restore.handler.wfservice.W17;
import com.tellalor.restore.handler.wfservice.W18;
import com.tellalor.restore.handler.wfservice.W19;
import com.tellalor.restore.handler.wfservice.W20;
import com.tellalor.restore.handler.wfservice.W21;
import com.tellalor.restore.handler.wfservice.W22;
import com.tellalor.restore.handler.wfservice.W23;
import com.tellalor.restore.handler.wfservice.W24;
import com.tellalor.restore.handler.wfservice.W25;
import com.tellalor.restore.handler.wfservice.W26;
import com.tellalor.restore.handler.wfservice.W27;
import com.tellalor.restore.handler.wfservice.W28;
import com.tellalor.restore.handler.wfservice.W29;
import com.tellalor.restore.handler.wfservice.W30;
import com.tellalor.restore.handler.wfservice.W31;
import com.tellalor.restore.handler.wfservice.W32;
import com.tellalor.restore.handler.wfservice.W33;
import com.tellalor.restore.handler.wfservice.W34;
import com.tellalor.restore.handler.wfservice.W35;
import com.tellalor.restore.handler.wfservice.W36;
import com.tellalor.restore.handler.wfservice.W37;
import com.tellalor.restore.handler.wfservice.W38;
import com.tellalor.restore.handler.wfservice.W39;
import com.tellalor.restore.handler.wfservice.W40;
import com.tellalor.restore.handler.wfservice.W41;
import com.tellalor.restore.handler.wfservice.W42;
import com.tellalor.restore.handler.wfservice.W43;
import com.tellalor.restore.handler.wfservice.W44;
import com.tellalor.restore.handler.wfservice.W45;
import com.tellalor.restore.handler.wfservice.W46;
import com.tellalor.restore.handler.wfservice.W47;
import com.tellalor.restore.handler.wfservice.W48;
import com.tellalor.restore.handler.wfservice.W49;
import com.tellalor.restore.handler.wfservice.W50;
import com.tellalor.restore.handler.wfservice.W51;
import com.tellalor.restore.handler.wfservice.W52;
import com.tellalor.restore.handler.wfservice.W53;
import com.tellalor.restore.handler.wfservice.W54;
import com.tellalor.restore.handler.wfservice.W55;
import com.tellalor.restore.handler.wfservice.W56;
import com.tellalor.restore.handler.wfservice.W57;
import com.tellalor.restore.handler.wfservice.W58;
import com.tellalor.restore.handler.wfservice.W59;
import com.tellalor.restore.handler.wfservice.W60;
import com.tellalor.restore.handler.wfservice.W61;
import com.tellalor.restore.handler.wfservice.W62;
import com.tellalor.restore.handler.wfservice.W63;
import com.tellalor.restore.handler.wfservice.W64;
import com.tellalor.restore.handler.wfservice.W65;

public class WorkerClassRegistry {
    /**
     * Position is identity here: W00 is at index 0 and W65 at index 65, and the list must keep
     * that order. Declaring the field final fixes only the reference, so elements can still be
     * overwritten through getWorkerClasses.
     */
    public final Class<?>[] WORKER_CLASSES = {
            W00.class,
            W01.class,
            W02.class,
            W03.class,
            W04.class,
            W05.class,
            W06.class,
            W07.class,
            W08.class,
            W09.class,
            W10.class,
            W11.class,
            W12.class,
            W13.class,
            W14.class,
            W15.class,
            W16.class,
            W17.class,
            W18.class,
            W19.class,
            W20.class,
            W21.class,
            W22.class,
            W23.class,
            W24.class,
            W25.class,
            W26.class,
            W27.class,
            W28.class,
            W29.class,
            W30.class,
            W31.class,
            W32.class,
            W33.class,
            W34.class,
            W35.class,
            W36.class,
            W37.class,
            W38.class,
            W39.class,
            W40.class,
            W41.class,
            W42.class,
            W43.class,
            W44.class,
            W45.class,
            W46.class,
            W47.class,
            W48.class,
            W49.class,
            W50.class,
            W51.class,
            W52.class,
            W53.class,
            W54.class,
            W55.class,
            W56.class,
            W57.class,
            W58.class,
            W59.class,
            W60.class,
            W61.class,
            W62.class,
            W63.class,
            W64.class,
            W65.class,
    };

    @Nullable
    public Class<?> getWorkerClass(int index) {
        // Only the upper bound is checked. An index of 66 or more returns null, while a negative
        // index reaches the array access and throws ArrayIndexOutOfBoundsException.
        if (index >= WORKER_CLASSES.length) {
            return null;
        }
        return WORKER_CLASSES[index];
    }

    public Class<?>[] getWorkerClasses() {
        // Returns the registry's own array, not a copy, so writes through it change what
        // getWorkerClass returns.
        return this.WORKER_CLASSES;
    }

    public int getWorkerCount() {
        // Returns 66 with the table as listed, one more than the highest valid index.
        return this.WORKER_CLASSES.length;
    }
}
