/*
 * Represents a complex number by its real and imaginary parts, with arithmetic, exponentials,
 * powers and roots that build a new C rather than changing an operand. Add, sub, mul and div also
 * have static, double and String overloads. These turn the other operand into a C, reals with
 * imaginary part 0 and text through the parsing constructor, then delegate to the C form.
 */
package dek.color;

class C {
   public static final C I = new C(0,1);
   private double _re;
   private double _im;
   public C(double a, double b)
   {
      _re = a;
      _im = b;
   }
   public C(double a)
   {
      _re = a;
      _im = 0;
   }
   public double Re(){return _re;}
   public double Im(){return _im;}
   @Override
   public String toString(){return ""+this.Re()+"+"+this.Im()+"*i";}
   public Polar polar(){return new Polar(Math.sqrt(_re*_re+_im*_im),Math.atan2(_im, _re));}
   // Parses text such as "1.5-2*i", "3e2+4i" or "-j" into a complex number.
   public C(String x)
   {
	   // Any input containing NaN becomes the largest finite double, so it parses as that real
	   // number.
	   if(x.contains("NaN"))x="1.7976931348623157E+308";
	   // toString writes a negative imaginary part as "+-", e.g. "3.0+-4.0*i", and folding it to
	   // "-" lets that text parse back.
	   x=x.replace("+-", "-");
	   x=x.replaceAll("[\\s]*", "");
	   x=x.replaceAll("\\.([\\+\\-\\*])", "$1");
	   // Imaginary units written without "*" are normalised to "*I", so "3+4i" becomes "3+4*I" and
	   // "-j" becomes "-1*I".
	   if((x.contains("I")|x.contains("i")|x.contains("j"))&(!x.contains("*I")&!x.contains("*i")&!x.contains("*j"))){
	   if(x.equals("i")|x.equals("I")|x.equals("+I")|x.equals("+i")|x.equals("+j")|x.equals("j")){x="1*I";}
	   else if(x.equals("-i")|x.equals("-I")|x.equals("-j")){x="-1*I";}
	   else if(x.contains("+i")|x.contains("-i")|x.contains("+I")|x.contains("-I")|x.contains("+j")|x.contains("-j")){x=x.replaceFirst("[(i)(I)(j)]{1}", "1*I");}
	   else{x=x.replaceAll("[(i)(I)(j)]{1}", "*I");}
	   }
	   int i=x.indexOf("*");
	   String[] q=null;
	   // Splitting on the imaginary term leaves the real text as q[0]. For example "3+4*I" gives
	   // ["3"], so the real part is 3 and the imaginary part is the text from index 1 up to the
	   // "*", which is "+4".
	   if(!x.contains("e")&!x.contains("E"))q=x.split("[\\+\\-]?[0-9]*[\\.]?[0-9]+[\\*]{1}[Iij]{1}");
	   else
	   {
		q=x.split("[\\+\\-]?[0-9]*[\\.]?[0-9]+[eE]{1}[\\+\\-]?[0-9]*[\\*]{1}[Iij]{1}");
		if(q.length!=0)
		{
		q=x.split("[\\+\\-]+[0-9]*[\\.]?[0-9]+[eE]?[\\+\\-]?[0-9]*[\\*]{1}[Iij]{1}");
		if(q[0]==x)q=x.split("[\\+\\-]+[0-9]*[\\.]?[0-9]+[eE]?[\\+\\-]?[0-9]*[\\*]{1}[Iij]{1}");
		if(q[0].endsWith("e")|q[0].endsWith("E"))q=x.split("[\\+\\-]+[0-9]*[\\.]?[0-9]+[\\*]{1}[Iij]{1}");
		}
	   }
	   if(!x.isEmpty())
	   {
	   // An empty split means the whole text was the imaginary term, so "-1*I" gives real part 0
	   // and imaginary part -1.
	   if(q.length==0){_re=0; _im=Double.valueOf(x.substring(0, i));}
	   else if(i!=-1)
	   {
	   int a=q[0].length();	   
	   _re=Double.valueOf(q[0]);
	   _im=Double.valueOf(x.substring(a, i));
	   }
	   else {_re=Double.valueOf(x);_im=0;}
	   }
   }
   
   public C add(double a) {return this.add(new C(a,0));}
   public C add(C x){return new C(x._re+this._re, x._im+this._im);}
   public static C add(C a,C b){return a.add(b);}
   public static C add(C a, double b) {return C.add(a, new C(b,0));}
   public C add(String x){return this.add(new C(x));}
   
   /**
    * Computes ((ac+bd) + (bc-ad)i)/(c²+d²), e.g. (1+2i)/(3+4i) gives 0.44+0.08i. A zero divisor
    * yields NaN or infinite parts.
    */
   public C div(C x){return new C(this._re*x._re/(x._re*x._re+x._im*x._im)+this._im*x._im/(x._re*x._re+x._im*x._im), this._im*x._re/(x._re*x._re+x._im*x._im)-this._re*x._im/(x._re*x._re+x._im*x._im));}
   public C div(double a) {return this.div(new C(a,0));}
   public static C div(C a,C b){return a.div(b);}
   public static C div(C a, double b) {return C.div(a, new C(b,0));}
   public C div(String x){return this.div(new C(x));}
   
   public C mul(C x){return new C(x._re*this._re-x._im*this._im, x._re*this._im+x._im*this._re);}
   public C mul(double a) {return this.mul(new C(a,0));}
   public static C mul(C a,C b){return a.mul(b);}
   public static C mul(C a, double b){return C.mul(a, new C(b,0));}
   public C mul(String x){return this.mul(new C(x));}
   
   public C sub(C x){return new C(this._re-x._re,this._im-x._im);}
   public static C sub(C a,C b){return a.sub(b);}
   public C sub(double a) {return this.sub(new C(a,0));}
   public static C sub(C a, double b) {return C.sub(a, new C(b,0));}
   public C sub(String x){return this.sub(new C(x));}
   
   public double abs()
   {return Math.sqrt(this._re*this._re+this._im*this._im);}
   public static double abs(C a)
   {return a.abs();}
   
   public C sqrt()
   {
	   // Gives the principal root: 3+4i gives real part 2 and imaginary part 1. For -4 the real
	   // part is 0, and since csgn of 4i is 1, the result is 2i.
	   double v=Math.sqrt(2*Math.sqrt(_re*_re+_im*_im)+2*_re)/2;
	   double m=(new C(this._im,-this._re).csgn())*Math.sqrt(2*Math.sqrt(_re*_re+_im*_im)-2*_re)/2;
	   return new C(v,m);
   }
   
   public static C sqrt(C a){return a.sqrt();}
   public int csgn()
   {
	 // Takes the sign of the real part, falling back to the imaginary part when the real part is
	 // 0, and zero itself gives 0.
	 if(((_re>0)|(_re==0&_im>0)))return 1;
	else if((_re<0)|(_re==0&_im<0))return -1;
	else return 0;  
   }
   public static int csgn(C a){return a.csgn();}
   
   public C exp()
   {
		return new C(Math.exp(_re)*Math.cos(_im),Math.exp(_re)*Math.sin(_im));
   }
   public static C exp(C a){return a.exp();}
   public static C exp(double a){return exp(new C(a,0));}
   
   /**
    * Evaluates exp(b·log a) with log a = ln(|a|²)/2 + i·atan2(im, re). For example, i to the power
    * 2 gives cos π + i·sin π, which is about -1.
    */
   public static C pow(C a, C b){return new C(Math.exp((b._re)* Math.log((a._re*a._re+a._im*a._im))/2 - b._im * Math.atan2(a._im, a._re))*Math.cos(b._im *Math.log(a._re*a._re+a._im*a._im)/2 + b._re * Math.atan2(a._im, a._re)),Math.exp(b._re* Math.log(a._re*a._re+a._im*a._im)/2 - b._im * Math.atan2(a._im, a._re))*Math.sin(b._im* Math.log(a._re*a._re+a._im*a._im)/2 + b._re * Math.atan2(a._im, a._re)));};
   public static C pow(C a, double b){return C.pow(a,new C(b,0));};
   public C pow(C a){return  C.pow(this,a);};
   public C pow(double b){return  C.pow(this,b);};
   

}
