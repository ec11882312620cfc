/*
 * Fills _result with a depth value for each pixel, one column at a time; several threads can run
 * it on one shared counter, each claiming blocks of ten columns until the width is used up.
 */
package dek.color;

class MandelModelClosure implements Runnable
{
	final Mandel.Model model;

	private final int[] counter;

	MandelModelClosure(Mandel.Model model, int[] counter)
	{
		this.model = model;
		this.counter = counter;
	}

	@Override
	public void run(){
		int x = 0;

		for(;;){
			// claim the next block of 10 columns
			synchronized(counter){
				x = counter[0];
				counter[0] += 10;
			}

			if(x >= model._resolution.width) break;
			int end = Math.min(x+10, model._resolution.width);
			for(; x < end; x++){
				for(int y = 0; y < model._resolution.height; y++){
					model._result[y * model._resolution.width + x] = model.depth(x, y);
				}
			}
		}
	}
}
