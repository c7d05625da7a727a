/*
 * Collects the app's cached content folders and prunes broken ones. listCachedFiles gathers the
 * entries of the "/s/", "/f/" and "/bg/" directories into one list. filterValidDirectories then
 * returns the names of the subdirectories that hold at least two entries and pass
 * AppUtils.isDirectoryValid. Any other subdirectory is deleted together with a sibling file of the
 * same path plus ".dat". Plain files are ignored.
 */
package app.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import neon.horn.loadState.utility.view.AppController;
import utils.AppUtils;

public class ContentFileCollector {

    public static List<String> listCachedFiles() {

        File directoryS = AppUtils.getDirectory(AppController.getInstance(), "/s/", "");
        File directoryF = AppUtils.getDirectory(AppController.getInstance(), "/f/", "");
        File directoryBg = AppUtils.getDirectory(AppController.getInstance(), "/bg/", "");
        List<File> allFiles = new ArrayList<>();

        // listFiles returns null when the path is not a readable directory, so a missing root just
        // contributes nothing.
        File[] filesS = directoryS.listFiles();
        if (filesS != null && filesS.length > 0) {
            allFiles.addAll(Arrays.asList(filesS));
        }

        File[] filesF = directoryF.listFiles();
        if (filesF != null && filesF.length > 0) {
            allFiles.addAll(Arrays.asList(filesF));
        }

        File[] filesBg = directoryBg.listFiles();
        if (filesBg != null && filesBg.length > 0) {
            allFiles.addAll(Arrays.asList(filesBg));
        }

        // Only bare names are returned, so equal folder names under different roots appear twice.
        return filterValidDirectories(allFiles);
    }

    public static List<String> filterValidDirectories(List<File> fileList) {

        // A null list yields null rather than an empty list.
        if (fileList == null) {
            return null;
        }

        List<String> directories = new ArrayList<>();

        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).isDirectory()) {
                File[] fileArray = fileList.get(i).listFiles();
                // A directory whose listing fails is neither kept nor deleted.
                if (fileArray != null) {
                    if (fileArray.length >= 2) {
                        if (AppUtils.isDirectoryValid(fileList.get(i))) {
                            directories.add(fileList.get(i).getName());
                        } else {
                            AppUtils.deleteDirectory(fileList.get(i).getAbsolutePath());
                            File meta = new File(fileList.get(i).getAbsolutePath()+".dat");
                            if (meta.exists()){
                                meta.delete();
                            }
                        }
                    } else {
                        // A directory with fewer than two entries is removed, for example "abc"
                        // holding one file, along with "abc.dat".
                        AppUtils.deleteDirectory(fileList.get(i).getAbsolutePath());
                        File meta = new File(fileList.get(i).getAbsolutePath()+".dat");
                        if (meta.exists()){
                            meta.delete();
                        }
                    }
                }
            }
        }

        return directories;
    }
}
