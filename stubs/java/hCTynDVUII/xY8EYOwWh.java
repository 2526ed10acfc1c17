// Stand-in for an outside helper that Engine calls for the package's PackageInfo: hands on to PackageManager.
package hCTynDVUII;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class xY8EYOwWh
{
	public static PackageInfo VdRB9iU6MkKDRh1ksL(PackageManager Manager, String PackageName, int Flags) throws PackageManager.NameNotFoundException
	{
		return Manager.getPackageInfo(PackageName, Flags);
	}
}
