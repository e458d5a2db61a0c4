/*
 * Extends WaParams with a losttime value, which is set either by the three-argument constructor or
 * by setLostTime after the no-argument one.
 */
package cn.uc.gamesdk.log.params;

import cn.uc.gamesdk.network.params.Params;

public class LostTimeParams extends WaParams {

	@Params.Key("losttime")
	long lostTime;
	
	public void setLostTime(long lostTime) {
		this.lostTime = lostTime;
	}

	public LostTimeParams(){
		super();
	}
	
	public LostTimeParams(String evCt, String evAc, long lostTime){
		super(evCt, evAc);
		this.lostTime = lostTime;
	}
}
